// Stand-in replacement for the app's back-end: the SIP report and the segment split of mutual fund holdings.
package server;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import server.ReplacementServer.Handler;
import server.Store.Row;

/** Calls with DistributorCode and the client (userid / code; a family head's gives the family), optionally arnno. */
final class SipAndSegments {
    private static final String[] SUMS = {"MARKETVALUE=MARKETVALUE", "AMOUNT=AMOUNT"};

    static void register(Map<String, Handler> t) {
        t.put("GetSIPScheme", SipAndSegments::sips);
        t.put("SegmentWise", SipAndSegments::segments);
    }

    /** The running SIPs with client, family, fund house (COMPANYNM) and scheme names. */
    static List<Row> sips(Req q) {
        return Portfolio.sips(q).stream().map(s -> {
            Row c = q.client(s), sc = q.db.one("schemes", "SCHEME_CODE", s.s("SCRIPCODE"));
            return new Row().with("CLIENTCD", c.s("ClientCd")).with("CLIENTNAME", c.s("ClientName")).with("FamilyCode", c.s("FamilyCode"))
                    .with("COMPANYNM", sc.s("AMCName")).with("SCRIPNAME", sc.s("SCHEME_NAME")).with("FOLIO", s.s("FOLIO"))
                    .with("AMOUNT", s.d("AMOUNT")).with("FROMDT1", s.s("FROMDT")).with("TODT1", s.s("TODT"));
        }).collect(Collectors.toList());
    }

    /** MF market value and cost by category (Table), by category and fund house (Table1), and by scheme (Table2). */
    static Row segments(Req q) {
        List<Row> mf = Portfolio.mf(q).stream().map(h -> {
            Row s = q.db.one("schemes", "SCHEME_CODE", h.s("SCRIPCODE"));
            return h.with("CategoryName", s.s("Category")).with("Name", s.s("AMCName")).with("ScripName", s.s("SCHEME_NAME"))
                    .with("_k1", s.s("Category") + "|" + s.s("AMCName")).with("_k2", s.s("Category") + "|" + s.s("SCHEME_CODE"));
        }).collect(Collectors.toList());
        return new Row().with("Table", Store.group(mf, "CategoryName", "CategoryName", SUMS[0], SUMS[1]))
                .with("Table1", Store.group(mf, "_k1", "CategoryName", "Name", SUMS[0], SUMS[1]))
                .with("Table2", Store.group(mf, "_k2", "CategoryName", "Name", "ScripName", SUMS[0], SUMS[1]));
    }
}
