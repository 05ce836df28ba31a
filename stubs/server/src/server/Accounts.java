// Stand-in replacement for the app's back-end: logins, app version, distributor settings, notifications, BSE member codes.
package server;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import server.ReplacementServer.Handler;
import server.Store.Row;

final class Accounts {
    static void register(Map<String, Handler> t) {
        t.put("Login", q -> login(q, false));
        t.put("Login_GCM", q -> login(q, false));
        t.put("AdminLogin", q -> login(q, true));
        t.put("GetVesion_new", q -> distributor(q, "ver"));
        t.put("GetDistributorSettings", q -> distributor(q, "DistributorCode", "Name", "LabelColor", "FontColor", "BackColor",
                "TitleBarColor", "WebSiteLink", "PackageName", "Address", "Phone", "Email", "addUser", "SchemePerformance"));
        t.put("GetNotification", Accounts::notifications);
        t.put("Get_Member_Bse_api", q -> q.db.find("bse_members", "DistributorCode", q.dc()).stream()
                .map(m -> m.s("MemberCode")).distinct().map(m -> new Row().with("MemberCode", m)).collect(Collectors.toList()));
    }

    /**
     * userid + password + DistributorCode: a client or ARB login (Broker c / A / R / B) or, with admin, an admin login;
     * [] when nothing matches. GCMID, when sent, is kept on the login. enddate is answered as stored.
     */
    static List<Row> login(Req q, boolean admin) {
        String pw = q.p("password");
        return q.db.find("logins", "userid", q.p("userid"), "DistributorCode", q.dc()).stream()
                .filter(l -> !pw.isEmpty() && l.s("password").equals(pw) && admin == l.s("Broker").equalsIgnoreCase("admin"))
                .map(l -> {
                    if (!q.p("GCMID").isEmpty()) l.put("GCMID", q.p("GCMID"));
                    if (admin) return l.pick("AdminClientCd:userid", "Name", "AdminUserType", "enddate", "Product", "DistributorCode");
                    Row c = q.client(l);
                    return l.pick("Broker", "enddate", "ClientCd").with("FamilyCode", c.s("FamilyCode"))
                            .with("ClientName", c.isEmpty() ? l.s("Name") : c.s("ClientName")).with("ShowFolio", l.s("ShowFolio"))
                            .with("allowbseredemption", Boolean.parseBoolean(l.s("allowbseredemption"))).with("Product", l.s("Product"));
                }).collect(Collectors.toList());
    }

    static List<Row> distributor(Req q, String... keys) {
        return q.db.find("distributors", "DistributorCode", q.dc()).stream().map(d -> d.pick(keys)).collect(Collectors.toList());
    }

    /** Partycode + DistributorCode: the notes for everyone (Clients ALL or blank) or naming the client; all with no Partycode. */
    static List<Row> notifications(Req q) {
        String who = q.p("Partycode");
        return q.db.find("notifications", "DistributorCode", q.dc()).stream()
                .filter(n -> who.isEmpty() || n.s("Clients").matches("(?i)|ALL") || List.of(n.s("Clients").toUpperCase().split("\\s*,\\s*")).contains(who.toUpperCase()))
                .map(n -> n.pick("Title", "Message", "Clients", "ImageURL", "VideoURL")).collect(Collectors.toList());
    }
}
