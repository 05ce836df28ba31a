// Stand-in replacement for the app's back-end web service: http :80 and https :443 on 127.0.0.1, answering from data/.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves {@code /MobileApp/mobileapp.asmx/<method>} and {@code /webservice.asmx/<method>} on any host name (form POST
 * or GET query), and the report PDFs under {@code /reports/}. Unknown method: 404. An answer that is a String goes out
 * as text/plain, anything else as JSON.
 */
public final class ReplacementServer {
    /** One web method: computes its answer from the request's parameters and the store. */
    public interface Handler { Object handle(Req q) throws Exception; }

    /** The handler files, one line each; each puts its methods (name = the app's Config constant) into the table. */
    private static final List<Consumer<Map<String, Handler>>> AREAS = List.of(
            Accounts::register,
            Portfolio::register,
            Business::register,
            Reports::register,
            SipAndSegments::register,
            Equity::register,
            LifeInsurance::register,
            LifeBusiness::register,
            BseOrders::register,
            Reminders::register,
            AccountReports::register,
            ClientLists::register);

    static final Map<String, Handler> METHODS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    static { AREAS.forEach(a -> a.accept(METHODS)); }

    private static final Pattern PATH = Pattern.compile("/(?:MobileApp/mobileapp|webservice)\\.asmx/([^/]+)/?", Pattern.CASE_INSENSITIVE);
    private static Store db;
    private static HttpServer http, https;

    /** Arguments: data folder (default data), PKCS12 keystore (https is left out without one), store password (changeit). */
    public static void main(String[] a) {
        start(Path.of(a.length > 0 ? a[0] : "data"), a.length > 1 ? Path.of(a[1]) : null, a.length > 2 ? a[2] : "changeit");
        System.out.println("replacement server: " + METHODS.size() + " methods on http://127.0.0.1:80"
                + (https != null ? " and https://127.0.0.1:443" : ""));
    }

    /** Loads the data and starts listening; a second call does nothing. The keystore is the caller's (null: http only). */
    public static synchronized void start(Path dataDir, Path keystoreP12, String storePassword) {
        if (db != null) return;
        try {
            db = Store.load(dataDir);
            InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
            http.createContext("/", ReplacementServer::serve);
            http.start();
            if (keystoreP12 != null && Files.exists(keystoreP12)) {
                char[] pw = storePassword.toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(keystoreP12)) { ks.load(in, pw); }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pw);
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.createContext("/", ReplacementServer::serve);
                s.start();
                https = s;
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("replacement server did not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = https = null;
        db = null;
    }

    /** The live data (for tests that check a write). */
    public static synchronized Store store() { return db; }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
            Matcher m = PATH.matcher(path);
            Handler h = m.matches() ? METHODS.get(m.group(1)) : null;
            byte[] pdf = path.startsWith("/reports/") ? Reports.FILES.get(path.substring(9)) : null;
            if (pdf != null) send(ex, 200, "application/pdf", pdf);
            else if (h == null) send(ex, 404, "text/plain", ("no such method or file: " + path).getBytes(StandardCharsets.UTF_8));
            else {
                Req q = new Req(db, String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":(80|443)$", ""),
                        ex instanceof HttpsExchange ? "https" : "http", params(ex));
                Object out;
                synchronized (db) { out = h.handle(q); }
                if (out instanceof String) type = "text/plain; charset=utf-8";
                send(ex, 200, type, (out instanceof String s ? s : Store.json(out)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { /* gone */ }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** The query's and the form body's parameters (the body's win). */
    private static Map<String, String> params(HttpExchange ex) throws java.io.IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (Objects.toString(ex.getRequestURI().getRawQuery(), "") + "&" + body).split("&")) {
            String[] kv = part.split("=", 2);
            if (!kv[0].isEmpty()) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return p;
    }
}
