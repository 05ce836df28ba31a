// Stand-in replacement for the app's back-end: BSE StAR MF ordering (EUINs, clients, AMCs, schemes, holdings, orders) and recommended funds.
package server;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import server.ReplacementServer.Handler;
import server.Store.Row;
import static server.Store.r2;

/**
 * Calls with DistributorCode, MemberCode, PRT_CD (the party, a ClientCd), ClientCode (its BSE client code), AMC (name),
 * SchemeCode. Holdings are mf.tsv rows of the party under that BSE client (UCC); their units less those of the orders
 * already recorded against them are what can be redeemed or switched. Orders are checked and recorded in bse_orders.
 */
final class BseOrders {
    private static final Map<String, String> CATEGORY = Map.of("EQ", "Equity", "DB", "Debt", "BL", "Hybrid");

    static void register(Map<String, Handler> t) {
        t.put("GetEuINNumBSE", q -> map(members(q), m -> m.pick("EUINNo", "EUINHOLDER")));
        t.put("GetAccountForOrderBSE", q -> accounts(q).stream().map(a -> a.s("PRT_CD")).distinct()
                .map(cd -> new Row().with("PRT_CD", cd).with("PRT_NM", q.client(cd).s("ClientName"))).collect(Collectors.toList()));
        t.put("GetClientOfBse", q -> map(Store.where(accounts(q), a -> a.s("PRT_CD").equalsIgnoreCase(q.p("PRT_CD"))),
                a -> a.pick("ClientCode", "AppName1")));
        t.put("GetAMCBse", q -> amcs(Store.where(q.db.all("schemes"), s -> s.s("Active").equalsIgnoreCase("Y"))));
        t.put("GetAMCBalUnitBse", q -> amcs(map(held(q), h -> scheme(q, h.s("SCRIPCODE")))));
        t.put("GetSchemeBse", q -> map(Store.where(q.db.find("schemes", "AMCName", q.p("AMC")),
                s -> s.s("Active").equalsIgnoreCase("Y")), s -> s.pick("SCHEME_CODE", "SCHEME_NAME")));
        t.put("GetSchemeBalUnitBse", q -> held(q).stream().map(h -> scheme(q, h.s("SCRIPCODE"))).distinct()
                .filter(s -> s.s("AMCName").equalsIgnoreCase(q.p("AMC"))).map(s -> s.pick("SCHEME_CODE", "SCHEME_NAME")).collect(Collectors.toList()));
        t.put("GetBSEBALUNITDATA", BseOrders::holdings);
        t.put("GetFolioBse", BseOrders::folios);
        t.put("BSEPurchase_admin", BseOrders::purchase);
        t.put("BSERedeem_admin", q -> sell(q, false));
        t.put("BSESwitch_admin", q -> sell(q, true));
        t.put("GetRecommendedFunds", q -> map(q.db.find("bse_recommended", "DistributorCode", q.dc()), r -> {
            Row s = scheme(q, r.s("SCHEME_CODE"));
            return new Row().with("AMC_Code", s.s("AMCName")).with("Scheme_Code", s.s("SCHEME_CODE")).with("Scheme_Name", s.s("SCHEME_NAME"))
                    .with("Category", CATEGORY.getOrDefault(s.s("Category"), s.s("Category")))
                    .with("Return_1Y", r.s("Return_1Y")).with("Return_3Y", r.s("Return_3Y")).with("Return_5Y", r.s("Return_5Y"));
        }));
    }

    /** The EUIN rows of the member, if it is the distributor's. */
    static List<Row> members(Req q) { return q.db.find("bse_members", "DistributorCode", q.dc(), "MemberCode", q.p("MemberCode")); }

    /** The member's BSE clients whose party is a client of the distributor. */
    static List<Row> accounts(Req q) {
        return members(q).isEmpty() ? List.of() : Store.where(q.db.find("bse_clients", "MemberCode", q.p("MemberCode")), a -> !q.client(a.s("PRT_CD")).isEmpty());
    }


    static Row scheme(Req q, String code) { return q.db.one("schemes", "SCHEME_CODE", code); }

    static List<Row> amcs(List<Row> schemes) {
        return schemes.stream().map(s -> s.s("AMCName")).filter(a -> !a.isEmpty()).distinct().sorted()
                .map(a -> new Row().with("AMC", a)).collect(Collectors.toList());
    }

    /** The party's holdings under the BSE client, each with _units = units less those of recorded redemptions/switches. */
    static List<Row> held(Req q) {
        return q.db.find("mf", "DistributorCode", q.dc(), "ClientCd", q.p("PRT_CD"), "UCC", q.p("ClientCode")).stream().map(h -> {
            double out = Store.sum(Store.where(q.db.find("bse_orders", "DistributorCode", q.dc(), "ClientCode", h.s("UCC"),
                    "SchemeCode", h.s("SCRIPCODE"), "FolioNo", h.s("FOLIO")), o -> !o.s("Type").equals("Purchase")), "Units");
            return new Row(h).with("_units", h.d("UNITS") - out);
        }).filter(h -> h.d("_units") > 0.0005).collect(Collectors.toList());
    }

    /** Holdings with NAV and, for Type Switch, the switch unit/amount limits (else the redemption unit and purchase limits). */
    static List<Row> holdings(Req q) {
        boolean sw = q.p("Type").equalsIgnoreCase("Switch");
        return map(held(q), h -> {
            Row s = scheme(q, h.s("SCRIPCODE")), l = q.db.one("bse_limits", "SCHEME_CODE", h.s("SCRIPCODE"));
            return new Row().with("SCHEME_CODEBSE", h.s("SCRIPCODE")).with("FOLIONO", h.s("FOLIO")).with("BalQty", r3(h.d("_units")))
                    .with("NAV", s.d("NAV")).with("MIN_REDEME_QTY", sw ? l.d("SWITCH_QTY_MIN") : s.d("MIN_REDEME_QTY"))
                    .with("MAX_REDEME_QTY", sw ? l.d("SWITCH_QTY_MAX") : s.d("MAX_REDEME_QTY"))
                    .with("MIN_PURCHASE", sw ? l.d("SWITCH_AMT_MIN") : s.d("MIN_PURCHASE"))
                    .with("MAX_PURCHASE", sw ? l.d("SWITCH_AMT_MAX") : s.d("MAX_PURCHASE"));
        });
    }

    /** Folios for an order in the scheme (Type Purchase: any of the party's folios in the AMC), and the scheme's limits. */
    static Row folios(Req q) {
        String code = q.p("SchemeCode");
        boolean buy = q.p("Type").equalsIgnoreCase("Purchase");
        Row s = scheme(q, code), l = q.db.one("bse_limits", "SCHEME_CODE", code);
        List<String> f = held(q).stream().filter(h -> buy ? scheme(q, h.s("SCRIPCODE")).s("AMCName").equalsIgnoreCase(q.p("AMC"))
                : h.s("SCRIPCODE").equalsIgnoreCase(code)).map(h -> h.s("FOLIO")).distinct().collect(Collectors.toList());
        return new Row().with("FOLIONO", f).with("Minimum_Purchase_Amount", s.d("MIN_PURCHASE")).with("Maximum_Purchase_Amount", s.d("MAX_PURCHASE"))
                .with("Purchase_Amount_Multiple", l.d("PURCHASE_MULTIPLE")).with("Additional_Purchase_Amount_Multiple", s.d("ADDL_MULTIPLE"))
                .with("Redemption_Amount_Minimum", l.d("REDEEM_AMT_MIN")).with("Redemption_Amount_Maximum", l.d("REDEEM_AMT_MAX"))
                .with("Redemption_Amount_Multiple", l.d("REDEEM_AMT_MULTIPLE"))
                .with("Minimum_Redemption_Qty", s.d("MIN_REDEME_QTY")).with("Maximum_Redemption_Qty", s.d("MAX_REDEME_QTY"));
    }

    /** Member, EUIN, BSE client of the party, transaction mode; the first that is wrong, or null. */
    static String checkParty(Req q) {
        if (members(q).isEmpty()) return "Member " + q.p("MemberCode") + " is not registered for this distributor.";
        if (Store.where(members(q), m -> m.s("EUINNo").equalsIgnoreCase(q.p("EUIN"))).isEmpty()) return "EUIN " + q.p("EUIN") + " is not registered under member " + q.p("MemberCode") + ".";
        if (Store.where(accounts(q), a -> a.s("PRT_CD").equalsIgnoreCase(q.p("PRT_CD")) && a.s("ClientCode").equalsIgnoreCase(q.p("ClientCode"))).isEmpty())
            return "BSE client " + q.p("ClientCode") + " is not registered for this client under member " + q.p("MemberCode") + ".";
        if (!q.p("DPTxn").matches("[PCM]")) return "Choose a transaction mode (physical or demat).";
        return null;
    }

    /** Amount a within min..max (max 0: none) and a multiple of step (0: any); the message, or null. */
    static String range(String what, double a, double min, double max, double step) {
        if (a < min) return what + " should be at least " + num(min) + ".";
        if (max > 0 && a > max) return what + " should be at most " + num(max) + ".";
        if (step > 0 && Math.abs(a / step - Math.rint(a / step)) > 1e-9) return what + " should be in multiples of " + num(step) + ".";
        return null;
    }

    static Row purchase(Req q) {
        Row s = scheme(q, q.p("SchemeCode")), l = q.db.one("bse_limits", "SCHEME_CODE", q.p("SchemeCode"));
        boolean fresh = !q.p("BuySellType").equalsIgnoreCase("Additional");
        double amt = d(q, "Amount");
        String err = checkParty(q);
        if (err == null && s.isEmpty()) err = "Unknown scheme " + q.p("SchemeCode") + ".";
        if (err == null && fresh && !s.s("Active").equalsIgnoreCase("Y")) err = s.s("SCHEME_NAME") + " is closed for fresh purchases.";
        if (err == null) err = range("Purchase amount", amt, fresh ? s.d("MIN_PURCHASE") : 0.01, s.d("MAX_PURCHASE"),
                fresh ? l.d("PURCHASE_MULTIPLE") : s.d("ADDL_MULTIPLE"));
        if (err == null && !fresh && held(q).stream().noneMatch(h -> h.s("FOLIO").equalsIgnoreCase(q.p("FolioNo"))
                && scheme(q, h.s("SCRIPCODE")).s("AMCName").equalsIgnoreCase(s.s("AMCName"))))
            err = "Folio " + q.p("FolioNo") + " is not one of the client's folios in " + s.s("AMCName") + ".";
        return err != null ? fail(err) : record(q, "Purchase", s, amt, 0, (fresh ? "Fresh" : "Additional") + " purchase of Rs " + num(amt) + " in " + s.s("SCHEME_NAME"));
    }

    /** Redemption or switch: by amount, by units, or all units (folio needed) of what is held and not yet ordered out. */
    static Row sell(Req q, boolean sw) {
        Row s = scheme(q, q.p("SchemeCode")), l = q.db.one("bse_limits", "SCHEME_CODE", q.p("SchemeCode")), to = scheme(q, q.p("ToSchemeCode"));
        String folio = q.p("FolioNo"), err = checkParty(q);
        List<Row> h = Store.where(held(q), x -> x.s("SCRIPCODE").equalsIgnoreCase(q.p("SchemeCode")) && (folio.isEmpty() || x.s("FOLIO").equalsIgnoreCase(folio)));
        double nav = s.d("NAV"), have = r3(Store.sum(h, "_units")), amt = d(q, "Amount"), units = d(q, "Units");
        boolean all = q.p("AllUnits").equalsIgnoreCase("Y");
        if (err == null && h.isEmpty()) err = "The client holds no units of this scheme" + (folio.isEmpty() ? "" : " in folio " + folio) + ".";
        if (err == null && sw) err = to.isEmpty() ? "Choose the scheme to switch to."
                : to.s("SCHEME_CODE").equalsIgnoreCase(s.s("SCHEME_CODE")) ? "Choose a scheme other than the one switched from."
                : !to.s("AMCName").equalsIgnoreCase(s.s("AMCName")) ? "A switch must stay within " + s.s("AMCName") + "."
                : !to.s("Active").equalsIgnoreCase("Y") && !q.p("BuySellType").equalsIgnoreCase("ADDITIONAL") ? to.s("SCHEME_NAME") + " is closed for fresh purchases." : null;
        if (err == null && all && folio.isEmpty()) err = "Choose the folio to redeem all units from.";
        if (err == null && !all) {
            if (amt > 0) err = range((sw ? "Switch" : "Redemption") + " amount", amt, l.d(sw ? "SWITCH_AMT_MIN" : "REDEEM_AMT_MIN"),
                    l.d(sw ? "SWITCH_AMT_MAX" : "REDEEM_AMT_MAX"), sw ? 0 : l.d("REDEEM_AMT_MULTIPLE"));
            else if (units > 0) err = range("Units", units, sw ? l.d("SWITCH_QTY_MIN") : s.d("MIN_REDEME_QTY"), sw ? l.d("SWITCH_QTY_MAX") : s.d("MAX_REDEME_QTY"), 0);
            else err = "Enter an amount or a number of units.";
            if (err == null && (amt > 0 ? amt / nav : units) > have + 0.0005)
                err = "Only " + num(have) + " units (Rs " + num(r2(have * nav)) + ") are available.";
        }
        if (err != null) return fail(err);
        units = all ? have : amt > 0 ? r3(amt / nav) : units;
        String what = (all ? "all " + num(units) + " units" : amt > 0 ? "Rs " + num(amt) : num(units) + " units") + " from " + s.s("SCHEME_NAME") + (sw ? " to " + to.s("SCHEME_NAME") : "");
        return record(q, sw ? "Switch" : "Redemption", s, amt > 0 && !all ? amt : r2(units * nav), units, (sw ? "Switch of " : "Redemption of ") + what);
    }

    static Row fail(String message) { return new Row().with("Status", "Failed").with("Message", message); }

    static Row record(Req q, String type, Row s, double amount, double units, String what) {
        List<Row> orders = q.db.all("bse_orders");
        int no = 100001 + orders.size();
        orders.add(new Row().with("OrderNo", String.valueOf(no)).with("Type", type).with("DistributorCode", q.dc())
                .with("MemberCode", q.p("MemberCode")).with("EUIN", q.p("EUIN")).with("PRT_CD", q.p("PRT_CD")).with("ClientCode", q.p("ClientCode"))
                .with("SchemeCode", s.s("SCHEME_CODE")).with("ToSchemeCode", q.p("ToSchemeCode")).with("FolioNo", q.p("FolioNo"))
                .with("DPTxn", q.p("DPTxn")).with("BuySellType", q.p("BuySellType")).with("Amount", amount).with("Units", units)
                .with("Date", LocalDate.now().format(Store.DMY)));
        return new Row().with("Status", "Success").with("OrderNo", no)
                .with("Message", "Order " + no + " placed: " + what + " for " + q.p("ClientCode") + ".");
    }

    static <T> List<Row> map(List<T> rows, java.util.function.Function<T, Row> f) { return rows.stream().map(f).collect(Collectors.toList()); }

    static double d(Req q, String name) {
        try { return Double.parseDouble(q.p(name)); } catch (NumberFormatException e) { return 0; }
    }

    static double r3(double v) { return Math.round(v * 1000) / 1000.0; }

    static String num(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v); }
}
