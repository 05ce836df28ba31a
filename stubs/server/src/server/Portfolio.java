// Stand-in replacement for the app's back-end: a client's or family's holdings (MF, FD, bonds, equity, insurance) and transactions.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import server.ReplacementServer.Handler;
import server.Store.Row;
import static server.Store.r2;

/** Calls with userid (a ClientCd; a family head's gives the family) and DistributorCode. */
final class Portfolio {
    private static final String[] DEP = {"DepName", "Amount=Amount", "MATURITYAMOUNT=MATURITYAMOUNT", "EXPECTEDINT=EXPECTEDINT"};

    static void register(Map<String, Handler> t) {
        t.put("Dashboard", Portfolio::dashboard);
        t.put("MF_SchemeWise", Portfolio::mf);
        t.put("MF_FamilyWise", q -> Store.group(mf(q), "DEPNAME", "DEPNAME", "PANNO", "Cost=AMOUNT",
                "MarketValue=MARKETVALUE", "PL=NOS_PL", "SIPAMT=SIPAMT", "DividendPayout=DIVPAY", "ToDayPL=TODAYPL"));
        t.put("BO_SchemeWise", q -> deposits(q, "BOND"));
        t.put("BO_FamilyWise", q -> Store.group(deposits(q, "BOND"), "DepName", DEP));
        t.put("FD_SchemeWise", q -> deposits(q, "FD"));
        t.put("FD_FamilyWise", q -> Store.group(deposits(q, "FD"), "DepName", DEP));
        t.put("EQ_SchemeWise", Portfolio::equity);
        t.put("EQ_FamilyWise", q -> Store.group(equity(q), "DepName", "DepName", "Amount=Amount", "MarketValue=MarketValue", "NETPL=NETPL"));
        t.put("GI_Details", q -> policies(q, "GI"));
        t.put("GetTran", Portfolio::transactions);
    }

    /** SIPs running today (FROMDT..TODT), optionally of one ARN (arnno). */
    static List<Row> sips(Req q) {
        LocalDate now = LocalDate.now();
        return Store.where(q.rows("sips"), s -> Store.within(now, Store.date(s.s("FROMDT")), Store.date(s.s("TODT")))
                && (q.opt("arnno") == null || q.p("arnno").equalsIgnoreCase(s.s("ARN"))));
    }

    /** MF holdings: cost = UNITS x AVGNAV, value = UNITS x the scheme's NAV, today's P/L from PREVNAV. */
    static List<Row> mf(Req q) {
        List<Row> sips = sips(q);
        return q.rows("mf").stream().map(h -> {
            Row s = q.db.one("schemes", "SCHEME_CODE", h.s("SCRIPCODE")), c = q.client(h);
            double u = h.d("UNITS"), cost = r2(u * h.d("AVGNAV")), value = r2(u * s.d("NAV"));
            Row r = new Row(h).with("DEPNAME", c.s("ClientName")).with("PANNO", c.s("PANNO")).with("SCRIPNAME", s.s("SCHEME_NAME"))
                    .with("COMPANYCODE", s.s("AMCCode")).with("AMCName", s.s("AMCName")).with("NAV", s.d("NAV"))
                    .with("AMOUNT", cost).with("MARKETVALUE", value).with("NOS_PL", r2(value - cost)).with("PrincipalAmount", cost)
                    .with("TODAYPL", r2(u * (s.d("NAV") - s.d("PREVNAV")))).with("_" + s.s("Category"), value)
                    .with("SIPAMT", Store.sum(Store.where(sips, x -> x.s("FOLIO").equals(h.s("FOLIO"))
                            && x.s("SCRIPCODE").equals(h.s("SCRIPCODE"))), "AMOUNT"));
            return Store.hold(r, cost, value, Store.date(h.s("InvDate")), LocalDate.now());
        }).collect(Collectors.toList());
    }

    /** FDs or bonds (Kind): maturity after PERIOD months; Cumulative compounds quarterly, others pay simple interest. */
    static List<Row> deposits(Req q, String kind) {
        return Store.where(q.rows("deposits"), d -> d.s("Kind").equalsIgnoreCase(kind)).stream().map(d -> {
            double a = d.d("Amount"), rate = d.d("INTEREST"), months = d.d("PERIOD");
            LocalDate inv = Store.date(d.s("INVDATE")), due = inv == null ? null : inv.plusMonths((long) months);
            double m = r2(d.s("INTTYPE").equalsIgnoreCase("Cumulative") ? a * Math.pow(1 + rate / 400, months / 3) : a * (1 + rate / 100 * months / 12));
            String name = q.client(d).s("ClientName");
            Row r = new Row(d).with("DepName", name).with("ClientName", name).with("ID", (int) d.d("ID"))
                    .with("MATURITY_DATE", due == null ? "" : due.format(Store.DMY)).with("MATURITYAMOUNT", m).with("EXPECTEDINT", r2(m - a));
            return Store.hold(r, a, m, inv, due);
        }).collect(Collectors.toList());
    }

    /** Equity: cost = Qty x AvgPrice, value = Qty x Rate. */
    static List<Row> equity(Req q) {
        return q.rows("equity").stream().map(e -> {
            double n = e.d("Qty"), cost = r2(n * e.d("AvgPrice")), value = r2(n * e.d("Rate"));
            Row r = new Row(e).with("DepName", q.client(e).s("ClientName")).with("Amount", cost).with("MarketValue", value)
                    .with("NETPL", r2(value - cost)).with("Leftqtyavg", e.s("Qty"));
            return Store.hold(r, cost, value, Store.date(e.s("BuyDate")), LocalDate.now());
        }).collect(Collectors.toList());
    }

    /** GI or LI policies (Kind), with the holder's name. */
    static List<Row> policies(Req q, String kind) {
        return Store.where(q.rows("policies"), p -> p.s("Kind").equalsIgnoreCase(kind)).stream().map(p -> {
            String name = q.client(p).s("ClientName");
            return new Row(p).with("Holder Name", name).with("ClientName", name);
        }).collect(Collectors.toList());
    }

    /** Transactions by date: InvAmt = Units x NavRate; Transaction1 repeats Transaction. */
    static List<Row> transactions(Req q) {
        return q.rows("transactions").stream().map(t -> new Row(t).with("DEPNAME", q.client(t).s("ClientName"))
                        .with("SCRIPNAME", q.db.one("schemes", "SCHEME_CODE", t.s("ScripCode")).s("SCHEME_NAME"))
                        .with("Transaction1", t.s("Transaction")).with("InvAmt", r2(t.d("Units") * t.d("NavRate"))).with("_date", Store.date(t.s("DateStr"))))
                .sorted(Comparator.comparing((Row r) -> (LocalDate) r.get("_date"), Comparator.nullsFirst(Comparator.naturalOrder())))
                .collect(Collectors.toList());
    }

    /** One row a Book, always all six, with the family's totals. */
    static List<Row> dashboard(Req q) {
        List<Row> out = new ArrayList<>();
        out.add(book("Mutual Fund", Store.total(mf(q), "InvAmount=AMOUNT", "MarketValue=MARKETVALUE", "PL=NOS_PL",
                "sip=SIPAMT", "ToDayPL=TODAYPL", "DividendPayout=DIVPAY")));
        out.add(book("Fixed Deposit", Store.total(deposits(q, "FD"), "InvAmount=Amount", "MarketValue=MATURITYAMOUNT", "NETPL=EXPECTEDINT")));
        out.add(book("Bond", Store.total(deposits(q, "BOND"), "InvAmount=Amount", "MarketValue=MATURITYAMOUNT", "NETPL=EXPECTEDINT")));
        out.add(book("Equity", Store.total(equity(q), "InvAmount=Amount", "MarketValue=MarketValue", "NETPL=NETPL")));
        out.add(book("General Insurance", Store.total(policies(q, "GI"), "InvAmount=Risk Coverage", "MarketValue=Premium Amount")));
        out.add(book("Life Insurance", Store.total(LifeInsurance.life(q), "InvAmount=Sum Assured", "MarketValue=Premium Amount")));
        return out;
    }

    private static Row book(String name, Row t) {
        Row r = new Row().with("Book", name);
        r.putAll(t);
        r.put("GrandXirr", r.remove("XIRR"));
        for (String k : new String[]{"InvAmount", "MarketValue", "NETPL"}) if (r.containsKey(k)) r.put(k, Math.round(r.d(k)));
        return r;
    }
}
