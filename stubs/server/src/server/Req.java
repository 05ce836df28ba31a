// Stand-in replacement for the app's back-end: one web call's parameters, and the records it is about.
package server;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import server.Store.Row;

/** The form/query parameters of one call (names ignore case; "Prefix_Name" is also readable as "Name"). */
public final class Req {
    public final Store db;
    public final String host, scheme;
    private final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Req(Store db, String host, String scheme, Map<String, String> params) {
        this.db = db;
        this.host = host;
        this.scheme = scheme;
        params.forEach((k, v) -> { p.put(k, v); p.putIfAbsent(k.substring(k.lastIndexOf('_') + 1), v); });
    }

    /** The first non-blank of the named parameters, trimmed; "" if none. */
    public String p(String... names) {
        for (String n : names) { String v = p.get(n); if (v != null && !v.isBlank()) return v.trim(); }
        return "";
    }

    /** Like {@link #p} but null when blank: a filter value that matches anything in {@link Store#find}. */
    public String opt(String... names) { String v = p(names); return v.isEmpty() ? null : v; }

    public String dc() { return p("DistributorCode"); }

    public LocalDate date(String name) { return Store.date(p(name)); }

    /** Whether a date lies in the call's fromdate..todate. */
    public boolean inPeriod(LocalDate d) { return Store.within(d, date("fromdate"), date("todate")); }

    /**
     * The ClientCd set the call is about, among the distributor's clients: with type A/R/B and code, the clients whose
     * A/R/B column holds that code; else the client named by userid/ClientCd/clientcode/Partycode/code (a login's userid
     * is taken as its ClientCd): a family head (ClientCd = FamilyCode) stands for the whole family. No one named: all.
     */
    public Set<String> clients() {
        List<Row> all = db.find("clients", "DistributorCode", dc());
        String type = p("type").toUpperCase(), code = p("code"), who = p("userid", "ClientCd", "clientcode", "Partycode", "code");
        if (type.matches("[ARB]") && !code.isEmpty()) all = Store.where(all, c -> c.s(type).equalsIgnoreCase(code));
        else if (!who.isEmpty()) {
            Row c = named(who);
            String cd = c.isEmpty() ? who : c.s("ClientCd");
            all = Store.where(all, x -> c.s("FamilyCode").equalsIgnoreCase(cd) ? x.s("FamilyCode").equalsIgnoreCase(cd) : x == c);
        }
        return all.stream().map(c -> c.s("ClientCd").toUpperCase()).collect(Collectors.toSet());
    }

    /** Rows of a kind for this distributor and the clients of {@link #clients}. */
    public List<Row> rows(String kind) {
        Set<String> in = clients();
        return Store.where(db.find(kind, "DistributorCode", dc()), r -> in.contains(r.s("ClientCd").toUpperCase()));
    }

    /** The client record of a ClientCd, or of a row's ClientCd. */
    public Row client(String cd) { return db.one("clients", "DistributorCode", dc(), "ClientCd", cd); }

    public Row client(Row r) { return client(r.s("ClientCd")); }

    /** The client a login's userid or a ClientCd names. */
    public Row named(String who) {
        Row login = db.one("logins", "userid", who, "DistributorCode", dc());
        return client(login.isEmpty() ? who : login.s("ClientCd"));
    }
}
