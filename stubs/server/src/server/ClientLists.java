// Stand-in replacement for the app's back-end: the admin's / ARB's client list and the clients' logins, and the client reports.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import server.ReplacementServer.Handler;
import server.Store.Row;

/** Lists: DistributorCode (+ type and code for an ARB's clients). Reports: DistributorCode, clientcode, clientname, dates, sendemail. */
final class ClientLists {
    static void register(Map<String, Handler> t) {
        t.put("GetClientList", q -> clients(q, false));
        t.put("GetClientLogins", q -> clients(q, true));
        t.put("GetFolioSummary", ClientLists::folioSummary);
        t.put("GetIncomeTaxReport", ClientLists::incomeTax);
        t.put("GetDetailReport", ClientLists::detail);
    }

    /** The clients with their details; ClientCd / Pass are the client's login (its userid) when it has one; logins: only those. */
    static List<Row> clients(Req q, boolean logins) {
        Row d = q.db.one("distributors", "DistributorCode", q.dc());
        Set<String> in = q.clients();
        List<Row> out = new ArrayList<>();
        for (Row c : q.db.find("clients", "DistributorCode", q.dc())) {
            Row l = q.db.one("logins", "DistributorCode", q.dc(), "Broker", "c", "ClientCd", c.s("ClientCd"));
            if (!in.contains(c.s("ClientCd").toUpperCase()) || logins && l.isEmpty()) continue;
            out.add(c.pick("ClientName", "RAdd1", "RAdd2", "RAdd3", "RCity", "RPin", "Mobile1", "Email1", "Panno:PANNO", "DOB")
                    .with("ClientCd", l.isEmpty() ? c.s("ClientCd") : l.s("userid")).with("Pass", l.s("password"))
                    .with("AndroidLink", d.s("AndroidLink")).with("IOSLink", d.s("IOSLink")));
        }
        return out;
    }

    /** MF holdings bought by todate: folio, scheme, units, cost, value, gain, and their totals. */
    static String folioSummary(Req q) {
        List<String> l = Reports.head(q, "Folio summary", q.p("clientname"));
        l.add(String.format("%-12s %-34s %10s %11s %11s %11s", "Folio", "Scheme", "Units", "Cost", "Value", "Gain"));
        double cost = 0, value = 0;
        for (Row h : Portfolio.mf(q)) {
            if (!Store.within(Store.date(h.s("InvDate")), null, q.date("todate"))) continue;
            cost += h.d("AMOUNT");
            value += h.d("MARKETVALUE");
            l.add(String.format("%-12s %-34.34s %10.3f %11.2f %11.2f %11.2f", h.s("FOLIO"), h.s("SCRIPNAME"), h.d("UNITS"),
                    h.d("AMOUNT"), h.d("MARKETVALUE"), h.d("NOS_PL")));
        }
        l.add("");
        l.add(String.format("Total cost: %.2f    Total value: %.2f    Gain: %.2f", cost, value, value - cost));
        return done(q, "folio-summary", l);
    }

    /** MF transactions in fromdate..todate with the sums of invested (purchase, SIP, switch in) and redeemed amounts. */
    static String incomeTax(Req q) {
        List<String> l = Reports.head(q, "Income tax report", q.p("clientname"));
        l.add(String.format("%-10s %-34s %-12s %12s", "Date", "Scheme", "Type", "Amount"));
        double in = 0, out = 0;
        for (Row t : Portfolio.transactions(q)) {
            if (!q.inPeriod((LocalDate) t.get("_date"))) continue;
            boolean sale = t.s("Transaction").matches("(?i)redemption|switch out");
            if (sale) out += t.d("InvAmt"); else in += t.d("InvAmt");
            l.add(String.format("%-10s %-34.34s %-12s %12.2f", t.s("DateStr"), t.s("SCRIPNAME"), t.s("Transaction"), t.d("InvAmt")));
        }
        l.add("");
        l.add(String.format("Invested: %.2f    Redeemed: %.2f", in, out));
        return done(q, "income-tax", l);
    }

    /** Every product's holdings: MF, FD, bonds, equity (cost and value) and insurance (premium and cover). */
    static String detail(Req q) {
        List<String> l = Reports.head(q, "Detail report", q.p("clientname"));
        double cost = 0, value = 0;
        Object[][] books = {{"Mutual Fund", Portfolio.mf(q), "SCRIPNAME", "AMOUNT", "MARKETVALUE"},
                {"Fixed Deposit", Portfolio.deposits(q, "FD"), "SchemeName", "Amount", "MATURITYAMOUNT"},
                {"Bond", Portfolio.deposits(q, "BOND"), "SchemeName", "Amount", "MATURITYAMOUNT"},
                {"Equity", Portfolio.equity(q), "SchemeName", "Amount", "MarketValue"},
                {"General Insurance", Portfolio.policies(q, "GI"), "Type of Policy", "Premium Amount", "Risk Coverage"},
                {"Life Insurance", LifeInsurance.life(q), "Plan Name", "Premium Amount", "Sum Assured"}};
        for (Object[] b : books) {
            @SuppressWarnings("unchecked") List<Row> rows = (List<Row>) b[1];
            if (rows.isEmpty()) continue;
            boolean cover = b[0].toString().endsWith("Insurance");
            l.add(b[0] + (cover ? "  (premium / cover)" : "  (cost / value)"));
            for (Row r : rows) {
                l.add(String.format("  %-16.16s %-34.34s %12.2f %12.2f", q.client(r).s("ClientName"), r.s((String) b[2]),
                        r.d((String) b[3]), r.d((String) b[4])));
                if (!cover) { cost += r.d((String) b[3]); value += r.d((String) b[4]); }
            }
        }
        l.add("");
        l.add(String.format("Investments: cost %.2f    value %.2f", cost, value));
        return done(q, "detail", l);
    }

    /** Publishes the PDF; sendemail=1 also files a mail to the client in the in-memory outbox. */
    static String done(Req q, String name, List<String> lines) {
        String url = Reports.publish(q, name, lines);
        if (q.p("sendemail").equals("1")) {
            q.db.all("outbox").add(new Row().with("to", q.named(q.p("clientcode")).s("Email1")).with("url", url));
        }
        return url;
    }
}
