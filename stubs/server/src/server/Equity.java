// Stand-in replacement for the app's back-end: equity trades, ledger and capital gains.
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import server.ReplacementServer.Handler;
import server.Store.Row;
import static server.Store.r2;

/** Calls with DistributorCode, clientcode (a family head's gives the family), fromdate and todate (dd/MM/yyyy). */
final class Equity {
    static void register(Map<String, Handler> t) {
        t.put("EQ_Ledger", Equity::ledger);
        t.put("EQ_DateWise", q -> Store.where(trades(q), r -> q.inPeriod((LocalDate) r.get("_date"))));
        t.put("EQ_LTCG", Equity::gains);
    }

    /** Every equity trade by date: the buy of each holding (equity.tsv: BuyDate, Qty at AvgPrice) and eq_trades; Amount = Qty x Rate. */
    static List<Row> trades(Req q) {
        List<Row> all = new ArrayList<>();
        for (Row e : q.rows("equity")) {
            all.add(new Row(e).with("Date", e.s("BuyDate")).with("Type", "Buy").with("Rate", e.s("AvgPrice")));
        }
        all.addAll(q.rows("eq_trades"));
        List<Row> out = new ArrayList<>();
        for (Row t : all) {
            out.add(new Row().with("ClientCd", t.s("ClientCd")).with("ScripCode", t.s("ScripCode")).with("Date", t.s("Date"))
                    .with("DepName", q.client(t).s("ClientName")).with("ScripName", t.s("SchemeName")).with("Type", t.s("Type"))
                    .with("Qty", t.d("Qty")).with("Rate", t.d("Rate")).with("Amount", r2(t.d("Qty") * t.d("Rate")))
                    .with("_date", Store.date(t.s("Date"))));
        }
        out.sort(Comparator.comparing((Row r) -> (LocalDate) r.get("_date")));
        return out;
    }

    /** Trades as bills (buy debit, sell credit) and eq_funds entries, by date, with the running balance (credit - debit) from the first entry. */
    static List<Row> ledger(Req q) {
        List<Row> all = new ArrayList<>();
        for (Row t : trades(q)) {
            boolean buy = t.s("Type").equalsIgnoreCase("Buy");
            all.add(new Row().with("Date", t.s("Date")).with("Narration", (buy ? "Bought " : "Sold ") + Math.round(t.d("Qty")) + " "
                    + t.s("ScripName") + " @ " + String.format("%.2f", t.d("Rate"))).with("Debit", buy ? t.d("Amount") : 0.0)
                    .with("Credit", buy ? 0.0 : t.d("Amount")).with("_date", t.get("_date")));
        }
        for (Row f : q.rows("eq_funds")) {
            all.add(new Row().with("Date", f.s("Date")).with("Narration", f.s("Narration")).with("Debit", f.d("Debit"))
                    .with("Credit", f.d("Credit")).with("_date", Store.date(f.s("Date"))));
        }
        all.sort(Comparator.comparing((Row r) -> (LocalDate) r.get("_date")));
        double balance = 0;
        List<Row> out = new ArrayList<>();
        for (Row r : all) {
            balance = r2(balance + r.d("Credit") - r.d("Debit"));
            if (q.inPeriod((LocalDate) r.get("_date"))) out.add(r.with("Balance", balance));
        }
        return out;
    }

    /** Each sale in the period matched first-in first-out with the buys of that client and scrip; long term when held over 365 days. */
    static List<Row> gains(Req q) {
        Map<String, Deque<Row>> open = new HashMap<>();
        List<Row> out = new ArrayList<>();
        for (Row t : trades(q)) {
            Deque<Row> lots = open.computeIfAbsent(t.s("ClientCd") + "|" + t.s("ScripCode"), k -> new ArrayDeque<>());
            if (t.s("Type").equalsIgnoreCase("Buy")) {
                lots.add(new Row(t).with("_left", t.d("Qty")));
                continue;
            }
            LocalDate sold = (LocalDate) t.get("_date");
            double left = t.d("Qty");
            while (left > 0 && !lots.isEmpty()) {
                Row b = lots.peek();
                double n = Math.min(left, b.d("_left")), buy = r2(n * b.d("Rate")), sell = r2(n * t.d("Rate"));
                if (q.inPeriod(sold)) {
                    boolean lt = ChronoUnit.DAYS.between((LocalDate) b.get("_date"), sold) > 365;
                    out.add(new Row().with("DepName", t.s("DepName")).with("ScripName", t.s("ScripName")).with("BuyDate", b.s("Date"))
                            .with("SellDate", t.s("Date")).with("Qty", n).with("BuyValue", buy).with("SellValue", sell)
                            .with("Gain", r2(sell - buy)).with("Term", lt ? "Long Term" : "Short Term"));
                }
                b.put("_left", b.d("_left") - n);
                left -= n;
                if (b.d("_left") <= 0) lots.poll();
            }
        }
        return out;
    }
}
