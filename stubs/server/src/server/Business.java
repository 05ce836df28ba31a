// Stand-in replacement for the app's back-end: distributor-wide figures (AUM, SIP book, GI/FD business and renewals) for admin and ARB.
package server;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import server.ReplacementServer.Handler;
import server.Store.Row;

/** Calls with DistributorCode; ARB calls add type (A/R/B) and code; others may name a client (ClientCd or code). */
final class Business {
    static void register(Map<String, Handler> t) {
        t.put("GetAumAmcWise", q -> aum(q, "COMPANYCODE", "COMPANYCODE", "AMCName"));
        t.put("GetAum_ARB", q -> new Row().with("Table", aum(q, "COMPANYCODE", "COMPANYCODE", "AMCName")).with(
                "Table1", aum(q, "SCRIPCODE", "COMPANYCODE", "ScripName:SCRIPNAME", "CompanyNm:AMCName")).with(
                "Table2", aum(q, "ClientCd", "SCRIPNM:ClientCd", "DepositorName:DEPNAME")));
        t.put("GetSIPDashboard", Business::sipTotal);
        t.put("GetSIPDashboard_ARB", Business::sipTotal);
        t.put("GetSIP_ARB", q -> new Row().with("Table", SipAndSegments.sips(q)));
        t.put("GI_Business", q -> dated(q, Portfolio.policies(q, "GI"), "Risk Start Date"));
        t.put("GI_Renewal_List", q -> dated(q, Portfolio.policies(q, "GI"), "Risk End Date"));
        t.put("FD_Business", q -> dated(q, Portfolio.deposits(q, "FD"), "INVDATE"));
        t.put("FD_Renewal_List", q -> dated(q, Portfolio.deposits(q, "FD"), "MATURITY_DATE"));
    }

    /** MF market value bought by fromdate (and of ARN arnno) grouped by key: EQUITY/DEBT/BALANCE by scheme category, Total. */
    static List<Row> aum(Req q, String key, String... names) {
        LocalDate asOf = q.date("fromdate");
        String arn = q.opt("arnno");
        List<Row> rows = Store.where(Portfolio.mf(q), h -> Store.within(Store.date(h.s("InvDate")), null, asOf)
                && (arn == null || arn.equalsIgnoreCase(h.s("ARN"))));
        String[] specs = Stream.concat(Stream.of(names), Stream.of("EQUITY=_EQ", "DEBT=_DB", "BALANCE=_BL", "Total=MARKETVALUE")).toArray(String[]::new);
        return Store.group(rows, key, specs).stream().sorted(Comparator.comparingDouble((Row r) -> -r.d("Total"))).collect(Collectors.toList());
    }

    static List<Row> sipTotal(Req q) {
        List<Row> s = Portfolio.sips(q);
        return List.of(new Row().with("AMOUNT", Store.sum(s, "AMOUNT")).with("Column1", s.size()));
    }

    /** Rows whose date field lies in fromdate..todate. */
    static List<Row> dated(Req q, List<Row> rows, String field) {
        return Store.where(rows, r -> q.inPeriod(Store.date(r.s(field))));
    }
}
