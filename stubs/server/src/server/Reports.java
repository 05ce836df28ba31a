// Stand-in replacement for the app's back-end: report PDFs written from the data, served under /reports/, answered as URLs.
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import server.ReplacementServer.Handler;
import server.Store.Row;
import static server.Store.r2;

/** Calls with DistributorCode, clientcode, fromdate, todate (dd/MM/yyyy); the answer is the PDF's URL as plain text. */
final class Reports {
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    static void register(Map<String, Handler> t) {
        t.put("getLTST", Reports::gains);
        t.put("geteqledger", Reports::ledger);
    }

    /**
     * Capital gains of redemptions / switch-outs in the period: cost = units x the holding's AVGNAV, long term when
     * held over 365 days. sendemail=1 also files a mail in the in-memory "outbox" kind.
     */
    static String gains(Req q) {
        List<String> l = head(q, "Long term / short term capital gain report");
        l.add(String.format("%-10s %-34s %10s %11s %11s %11s", "Date", "Scheme", "Units", "Sale", "Cost", "Gain"));
        double st = 0, lt = 0;
        for (Row t : Portfolio.transactions(q)) {
            LocalDate d = (LocalDate) t.get("_date");
            if (!t.s("Transaction").matches("(?i)redemption|switch out") || !q.inPeriod(d)) continue;
            Row h = q.db.one("mf", "ClientCd", t.s("ClientCd"), "FOLIO", t.s("FOLIO"), "SCRIPCODE", t.s("ScripCode"));
            double cost = r2(t.d("Units") * h.d("AVGNAV")), gain = r2(t.d("InvAmt") - cost);
            LocalDate bought = Store.date(h.s("InvDate"));
            boolean longTerm = bought != null && ChronoUnit.DAYS.between(bought, d) > 365;
            if (longTerm) lt += gain; else st += gain;
            l.add(String.format("%-10s %-34.34s %10.3f %11.2f %11.2f %11.2f %s", t.s("DateStr"), t.s("SCRIPNAME"), t.d("Units"),
                    t.d("InvAmt"), cost, gain, longTerm ? "LT" : "ST"));
        }
        l.add("");
        l.add(String.format("Short term gain: %.2f    Long term gain: %.2f", st, lt));
        return ClientLists.done(q, "capital-gains", l);
    }

    /** Equity ledger: the entries of the period with their running balance (the EQ_Ledger rows). */
    static String ledger(Req q) {
        List<String> l = head(q, "Equity ledger");
        l.add(String.format("%-10s %-40s %12s %12s %12s", "Date", "Narration", "Debit", "Credit", "Balance"));
        for (Row e : Equity.ledger(q)) {
            l.add(String.format("%-10s %-40.40s %12.2f %12.2f %12.2f", e.s("Date"), e.s("Narration"), e.d("Debit"), e.d("Credit"), e.d("Balance")));
        }
        return publish(q, "equity-ledger", l);
    }

    private static List<String> head(Req q, String title) {
        StringBuilder names = new StringBuilder();
        for (String c : q.clients()) names.append(names.length() > 0 ? ", " : "").append(q.client(c).s("ClientName"));
        return head(q, title, q.p("clientname").isEmpty() ? names.toString() : q.p("clientname"));
    }

    /** The report's title lines: distributor, client (clientcode is a login's userid or a ClientCd), period. */
    static List<String> head(Req q, String title, String client) {
        List<String> l = new ArrayList<>();
        l.add(q.db.one("distributors", "DistributorCode", q.dc()).s("Name") + " - " + title);
        l.add("Client: " + client + " (" + q.p("clientcode") + ")");
        l.add("Period: " + q.p("fromdate") + " to " + q.p("todate") + "    Printed: " + LocalDate.now().format(Store.DMY));
        l.add("");
        return l;
    }

    /** Keeps the PDF and answers its URL on the host (and scheme) the call came to. */
    static String publish(Req q, String name, List<String> lines) {
        String file = name + "-" + q.p("clientcode").replaceAll("\\W", "") + "-" + (FILES.size() + 1) + ".pdf";
        FILES.put(file, pdf(lines));
        return q.scheme + "://" + q.host + "/reports/" + file;
    }

    /** A plain PDF 1.4 of text lines in Courier, 50 lines a page. */
    static byte[] pdf(List<String> lines) {
        int per = 50, pages = Math.max(1, (lines.size() + per - 1) / per);
        List<String> obj = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>", "",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>"));
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            StringBuilder s = new StringBuilder("BT /F1 9 Tf 30 800 Td 15 TL\n");
            for (String line : lines.subList(p * per, Math.min(lines.size(), (p + 1) * per))) {
                s.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*\n");
            }
            s.append("ET");
            kids.append(obj.size() + 1).append(" 0 R ");
            obj.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (obj.size() + 2) + " 0 R >>");
            obj.add("<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream");
        }
        obj.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < obj.size(); i++) { at.add(out.length()); out.append(i + 1).append(" 0 obj\n").append(obj.get(i)).append("\nendobj\n"); }
        int xref = out.length();
        out.append("xref\n0 ").append(obj.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : at) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(obj.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
