// Stand-in replacement for the app's back-end: what falls due in the next 30 days.
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import server.ReplacementServer.Handler;
import server.Store.Row;

/** Calls with Partycode (a family head's gives the family; empty: the whole distributor) and DistributorCode. */
final class Reminders {
    static final int WINDOW = 30;

    static void register(Map<String, Handler> t) {
        t.put("GetMaturityList", Reminders::due);
    }

    /**
     * Rows (Type FD / LI / GI / SIP / STP / BD) due from today to today + WINDOW days, by date: FD maturities, LI
     * premiums (start date + the frequency's months, up to maturity), GI renewals (yearly from the start, up to the day
     * after the risk ends), SIP and STP instalments (monthly on the start day, FROMDT..TODT) and, for an Admin (no
     * Partycode), the clients' birthdays (Amount = the age turned).
     */
    static List<Row> due(Req q) {
        LocalDate today = LocalDate.now();
        List<Row> out = new ArrayList<>();
        for (Row d : Portfolio.deposits(q, "FD")) {
            LocalDate m = Store.date(d.s("MATURITY_DATE"));
            add(out, today, "FD", d.s("ClientName"), d.s("Company"), d.s("SchemeName"), d.s("FOLIO"), d.d("MATURITYAMOUNT"), m);
        }
        for (Row p : LifeInsurance.life(q)) {
            LocalDate d = next(Store.date(p.s("Start Date")), months(p.s("Frequency")), today, Store.date(p.s("Maturity Date")));
            add(out, today, "LI", p.s("Holder Name"), p.s("Company"), p.s("Plan Name"), p.s("Policy No"), p.d("Premium Amount"), d);
        }
        for (Row p : Portfolio.policies(q, "GI")) {
            LocalDate end = Store.date(p.s("Risk End Date")), d = next(Store.date(p.s("Risk Start Date")), 12, today, end == null ? null : end.plusDays(1));
            add(out, today, "GI", p.s("ClientName"), p.s("Company"), p.s("Type of Policy"), p.s("Policy No"), p.d("Premium Amount"), d);
        }
        for (String kind : new String[] {"sips", "stps"}) {
            for (Row s : q.rows(kind)) {
                Row from = q.db.one("schemes", "SCHEME_CODE", s.s(kind.equals("sips") ? "SCRIPCODE" : "FROMSCRIP"));
                String to = q.db.one("schemes", "SCHEME_CODE", s.s("TOSCRIP")).s("SCHEME_NAME");
                LocalDate d = next(Store.date(s.s("FROMDT")), 1, today, Store.date(s.s("TODT")));
                add(out, today, kind.equals("sips") ? "SIP" : "STP", q.client(s).s("ClientName"), from.s("AMCName"),
                        from.s("SCHEME_NAME") + (to.isEmpty() ? "" : " to " + to), s.s("FOLIO"), s.d("AMOUNT"), d);
            }
        }
        if (q.p("Partycode").isEmpty()) {
            for (Row c : q.db.find("clients", "DistributorCode", q.dc())) {
                LocalDate dob = Store.date(c.s("DOB")), d = next(dob, 12, today, null);
                add(out, today, "BD", c.s("ClientName"), "", "", c.s("Mobile1"), d == null ? 0 : d.getYear() - dob.getYear(), d);
            }
        }
        out.sort(Comparator.comparing(r -> (LocalDate) r.get("_due")));
        return out;
    }

    private static void add(List<Row> out, LocalDate today, String type, String client, String company, String scheme,
                            String ref, double amount, LocalDate due) {
        if (due == null || due.isBefore(today) || due.isAfter(today.plusDays(WINDOW))) return;
        out.add(new Row().with("Type", type).with("ClientName", client).with("Company", company).with("Scheme", scheme)
                .with("RefNo", ref).with("Amount", Store.r2(amount)).with("DueDate", due.format(Store.DMY)).with("_due", due));
    }

    /** The first of start + k x step months (k = 0, 1, ...) on or after today; null when none, or when it lies after last. */
    static LocalDate next(LocalDate start, int step, LocalDate today, LocalDate last) {
        if (start == null || step <= 0) return null;
        long k = Math.max(0, ChronoUnit.MONTHS.between(start, today) / step);
        LocalDate d = start.plusMonths(k * step);
        while (d.isBefore(today)) d = start.plusMonths(++k * step);
        return last != null && d.isAfter(last) ? null : d;
    }

    /** Months between premiums of a frequency; 0 (none due) for single premium or an unknown one. */
    static int months(String frequency) {
        switch (frequency.toLowerCase().replace("-", "")) {
            case "monthly": return 1;
            case "quarterly": return 3;
            case "halfyearly": return 6;
            case "yearly": case "annual": return 12;
            default: return 0;
        }
    }
}
