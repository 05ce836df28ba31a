// Stand-in replacement for the app's back-end: life insurance holdings and the receipt / policy PDFs.
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import server.ReplacementServer.Handler;
import server.Store.Row;

/** Calls with userid (a family head's gives the family) and DistributorCode. */
final class LifeInsurance {
    static void register(Map<String, Handler> t) {
        t.put("LI_Details", LifeInsurance::life);
        t.put("PolicyPDF", LifeInsurance::pdf);
    }

    /** Life policies (Kind LI) with the holder, plan, sum assured, dates and term in years. */
    static List<Row> life(Req q) {
        return Store.where(q.rows("policies"), p -> p.s("Kind").equalsIgnoreCase("LI")).stream().map(p -> {
            LocalDate from = Store.date(p.s("Risk Start Date")), to = Store.date(p.s("Risk End Date"));
            return new Row().with("ClientCd", p.s("ClientCd")).with("Holder Name", q.client(p).s("ClientName"))
                    .with("Plan Name", p.s("Type of Policy"))
                    .with("Company", p.s("Company")).with("Policy No", p.s("Policy No")).with("Sum Assured", p.d("Risk Coverage"))
                    .with("Premium Amount", p.d("Premium Amount")).with("Start Date", p.s("Risk Start Date"))
                    .with("Maturity Date", p.s("Risk End Date")).with("Frequency", p.s("Frequency"))
                    .with("Term", from == null || to == null ? "" : String.valueOf(Math.round(ChronoUnit.DAYS.between(from, to) / 365.25)))
                    .with("Nomination", p.s("Nomination")).with("ID", p.s("ID"));
        }).collect(Collectors.toList());
    }

    /** Type FD / GI / LI and ID of one of the caller's deposits or policies: its PDF's URL, or "" when it isn't theirs. */
    static String pdf(Req q) {
        String type = q.p("Type").toUpperCase(), id = q.p("ID");
        List<Row> rows = type.equals("FD") ? Portfolio.deposits(q, "FD") : type.equals("GI") ? Portfolio.policies(q, "GI")
                : type.equals("LI") ? life(q) : List.of();
        Row r = rows.stream().filter(x -> !id.isEmpty() && x.s("ID").equals(id)).findFirst().orElse(null);
        if (r == null) return "";
        List<String> l = new ArrayList<>();
        l.add(q.db.one("distributors", "DistributorCode", q.dc()).s("Name") + " - "
                + (type.equals("FD") ? "Fixed deposit receipt" : "Policy schedule"));
        l.add("Printed: " + LocalDate.now().format(Store.DMY));
        l.add("");
        r.forEach((k, v) -> {
            if (!k.startsWith("_") && !k.matches("Kind|DistributorCode|ClientCd|ClientName|ABS|XIRR") && !String.valueOf(v).isEmpty()) {
                l.add(String.format("%-18s %s", k, v instanceof Double d ? String.format("%.2f", d) : v));
            }
        });
        return Reports.publish(q, type + "-" + id, l);
    }
}
