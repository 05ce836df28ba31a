// Stand-in replacement for the app's back-end: change password, F&O outstanding / trades / ledger, fact sheet.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.ReplacementServer.Handler;
import server.Store.Row;
import static server.Store.r2;

final class AccountReports {
    static void register(Map<String, Handler> t) {
        t.put("ChangePassword", AccountReports::changePassword);
        t.put("FO_Outstanding", AccountReports::outstanding);
        t.put("FO_Trade", q -> Store.where(trades(q), r -> q.inPeriod(Store.date(r.s("Date")))));
        t.put("FO_Ledger", AccountReports::ledger);
        t.put("GetFactSheet", q -> q.db.all("schemes").stream().map(s -> s.pick("SCHEME_CODE", "SCHEME_NAME", "AMCName", "Category",
                "NAV", "PREVNAV", "MIN_PURCHASE", "ADDL_MULTIPLE").with("Change", r2((s.d("NAV") - s.d("PREVNAV")) / s.d("PREVNAV") * 100))).toList());
    }

    /** userid + DistributorCode + oldpassword + newpassword: stores the new password when the old one matches. */
    static List<Row> changePassword(Req q) {
        Row login = q.db.one("logins", "userid", q.p("userid"), "DistributorCode", q.dc());
        boolean ok = !login.isEmpty() && login.s("password").equals(q.p("oldpassword")) && !q.p("newpassword").isEmpty();
        if (ok) login.put("password", q.p("newpassword"));
        return List.of(new Row().with("Status", ok ? "1" : "0").with("Message", ok ? "Password changed successfully." : "Old password is wrong."));
    }

    /** The client's F&O trades (fo_trades.tsv), by date, with Value = Qty x Price. */
    static List<Row> trades(Req q) {
        List<Row> out = new ArrayList<>();
        for (Row r : q.rows("fo_trades")) out.add(new Row(r).with("Value", r2(r.d("Qty") * r.d("Price"))));
        out.sort(Comparator.comparing((Row r) -> Store.date(r.s("Date"))));
        return out;
    }

    /** Open positions per contract: net quantity (buys - sells), average price of the net, last price, MTM = sells - buys + net x last. */
    static List<Row> outstanding(Req q) {
        Map<String, Row> pos = new LinkedHashMap<>();
        for (Row t : trades(q)) {
            Row p = pos.computeIfAbsent(t.s("Contract"), c -> new Row().with("Contract", c).with("Expiry", t.s("Expiry"))
                    .with("NetQty", 0.0).with("Cost", 0.0).with("LastPrice", t.d("LastPrice")));
            double sign = t.s("BuySell").equalsIgnoreCase("B") ? 1 : -1;
            p.put("NetQty", p.d("NetQty") + sign * t.d("Qty"));
            p.put("Cost", p.d("Cost") + sign * t.d("Value"));
        }
        List<Row> out = new ArrayList<>();
        for (Row p : pos.values()) {
            if (p.d("NetQty") == 0) continue;
            out.add(p.with("AvgPrice", r2(p.d("Cost") / p.d("NetQty"))).with("MTM", r2(p.d("NetQty") * p.d("LastPrice") - p.d("Cost"))));
        }
        return out;
    }

    /** Ledger entries (fo_ledger.tsv) in fromdate..todate with the running balance (credit - debit) from the opening balance. */
    static List<Row> ledger(Req q) {
        List<Row> all = new ArrayList<>(q.rows("fo_ledger"));
        all.sort(Comparator.comparing((Row r) -> Store.date(r.s("Date"))));
        LocalDate from = q.date("fromdate"), to = q.date("todate");
        double balance = 0;
        List<Row> out = new ArrayList<>();
        for (Row r : all) {
            LocalDate d = Store.date(r.s("Date"));
            if (from != null && d.isBefore(from)) balance += r.d("Credit") - r.d("Debit");
            else if (to == null || !d.isAfter(to)) {
                balance = r2(balance + r.d("Credit") - r.d("Debit"));
                out.add(r.pick("Date", "Narration", "Debit", "Credit").with("Balance", balance));
            }
        }
        return out;
    }
}
