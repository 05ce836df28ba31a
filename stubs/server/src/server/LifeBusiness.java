// Stand-in replacement for the app's back-end: life insurance business and premium renewals.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import server.ReplacementServer.Handler;
import server.Store.Row;

/** DistributorCode, fromdate, todate and the caller: ClientCd (a family head's gives the family), ARB type and code, or neither (all). */
final class LifeBusiness {
    static void register(Map<String, Handler> t) {
        t.put("Life_Business", q -> life(q, true));
        t.put("Life_Renewal_List", q -> life(q, false));
    }

    /**
     * Life policies with "Due Date", the first premium due on or after fromdate (every Frequency from the start, before
     * the end date): business keeps those started in fromdate..todate, renewal those with that premium due in it.
     */
    static List<Row> life(Req q, boolean business) {
        LocalDate from = q.date("fromdate"), to = q.date("todate");
        List<Row> out = new ArrayList<>();
        for (Row p : Store.where(q.rows("policies"), p -> p.s("Kind").equalsIgnoreCase("LI"))) {
            String f = p.s("Frequency").toLowerCase();
            int step = f.startsWith("half") ? 6 : f.startsWith("quarter") ? 3 : f.startsWith("month") ? 1 : f.startsWith("single") ? 0 : 12;
            LocalDate start = Store.date(p.s("Risk Start Date")), end = Store.date(p.s("Risk End Date")), due = start;
            for (int n = 1; due != null && from != null && due.isBefore(from); n++) due = step == 0 ? null : start.plusMonths((long) step * n);
            if (due != null && end != null && !due.isBefore(end)) due = null;
            if (Store.within(business ? start : due, from, to)) {
                out.add(new Row(p).with("ClientName", q.client(p).s("ClientName")).with("Due Date", due == null ? "" : due.format(Store.DMY)));
            }
        }
        return out;
    }
}
