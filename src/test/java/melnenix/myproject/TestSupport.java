package melnenix.myproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import melnenix.myproject.Custom.Config;
import server.ReplacementServer;

/**
 * Test host helpers: the in-process replacement server, the session a passing login writes (tests
 * begin behind the subscription check), and waiting for AsyncTasks on the paused main looper.
 */
public final class TestSupport {
    public static final String DISTRIBUTOR = "D100";

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        Path tls = Paths.get(System.getProperty("javax.net.ssl.trustStore")).getParent();
        for (long deadline = System.currentTimeMillis() + 600000; ; Thread.sleep(2000)) {
            try {
                ReplacementServer.start(Paths.get("stubs/server/data"), tls.resolve("server.p12"), "changeit");
                return;
            } catch (IllegalStateException e) {
                // ports 80/443 held by another run on this machine: wait for it
                if (!String.valueOf(e.getMessage()).contains("BindException") || System.currentTimeMillis() > deadline) throw e;
            }
        }
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** What Login writes for a client of the server's data (Broker c). */
    public static SharedPreferences userSession() throws Exception {
        return userSession("asha", "asha@123", "C101", "C101", "Asha Mehta", "1,2,3,4,5,6,14,15");
    }

    public static SharedPreferences userSession(String userid, String password, String clientCd, String familyCd,
                                                String name, String products) throws Exception {
        JSONObject me = new JSONObject().put("ClientCd", clientCd).put("ClientName", name).put("FamilyCode", familyCd)
                .put("flag", true).put("distributorCode", DISTRIBUTOR).put("userid", userid).put("Password", password)
                .put("Product", products);
        int type = clientCd.equalsIgnoreCase(familyCd) ? 1 : 0;
        SharedPreferences p = prefs();
        p.edit().clear().putString("Client_ID", DISTRIBUTOR).putString("ClientCd", clientCd).putInt("userType", type)
                .putString("ClientName", name).putString("userid", userid).putString("Password", password)
                .putString("ShowFolio", "Y").putString("CopyClientCd", clientCd).putInt("CopyUserType", type)
                .putString("CopyClientName", name).putString("Copyuserid", userid).putString("CopyPassword", password)
                .putString("CopyShowFolio", "Y").putBoolean("api_call", true).putBoolean("allowbseredemption", true)
                .putString(Config.ARB_ClientType, "c").putString(Config.ARB_ClientTypes, "c")
                .putString(Config.Login_Type, "User").putString(Config.Login_Type_Reset, "User")
                .putString(Config.pref_UserProduct, products)
                .putString(Config.pref_UserList, new JSONArray().put(me).toString()).commit();
        return p;
    }

    /** What AdminLogin writes for the server data's admin. */
    public static SharedPreferences adminSession() {
        SharedPreferences p = prefs();
        p.edit().clear().putString("Client_ID", DISTRIBUTOR).putString("AdminUserType", "A")
                .putString(Config.AdminClientCd, "admin").putString(Config.AdminPwd, "admin@123")
                .putString(Config.pref_AdminProduct, "1,2,3,4,5,6,9,15").putString(Config.Login_Type, "Admin")
                .putString(Config.Login_Type_Reset, "Admin").putString(Config.ARB_ClientType, "")
                .putBoolean("api_call", true).commit();
        return p;
    }

    /** What Login writes for the server data's ARB (Broker R). */
    public static SharedPreferences arbSession() {
        SharedPreferences p = prefs();
        p.edit().clear().putString("Client_ID", DISTRIBUTOR).putString(Config.ARB_ClientName, "Sunil Joshi")
                .putInt("userType", 0).putString(Config.ARB_ClientCd, "RM01").putString(Config.ARB_userid, "rm01")
                .putString(Config.ARB_Password, "rm01@123").putString(Config.ARB_ClientType, "R")
                .putString(Config.ARB_ClientTypes, "R").putBoolean("ARB_Client", true).putBoolean("api_call", true)
                .putString(Config.Login_Type, "ARB").putString(Config.Login_Type_Reset, "ARB")
                .putString(Config.pref_UserProduct, "1,2,3,4,5,6").putString("Client_ID_Pass", DISTRIBUTOR).commit();
        return p;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (AsyncTasks post their results there); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in 10 s", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The replacement server's own answer to a method (form: name, value, ...), to know what a screen should show. */
    public static String ask(String method, String... form) {
        return Config.post("https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + method, new int[1], form);
    }

    /** The laid-out row view of a list position (so that its taps know their position). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the laid-out row of a list position. */
    public static void tap(RecyclerView list, int row) {
        row(list, row).performClick();
        idle();
    }

    /** The view of the screen shown in the activity's container. */
    public static View screen(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    /** Runs the action while the replacement server lacks the method (it answers 404), then puts the method back. */
    public static void withoutMethod(String method, Runnable action) throws Exception {
        Field f = ReplacementServer.class.getDeclaredField("METHODS");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, Object> methods = (Map<String, Object>) f.get(null);
        Object h = methods.remove(method);
        try {
            action.run();
        } finally {
            methods.put(method, h);
        }
    }

    /** Runs the action while the replacement server is stopped (no answer comes), then starts it again. */
    public static void offline(Runnable action) throws Exception {
        ReplacementServer.stop();
        try {
            action.run();
        } finally {
            startServer();
        }
    }

    /** Builds UserMenuActivity for the stored session and opens the screen of the menu code. */
    public static UserMenuActivity openMenu(int code) {
        ActivityController<UserMenuActivity> c = Robolectric.buildActivity(UserMenuActivity.class).setup();
        idle();
        UserMenuActivity.displayView(code);
        idle();
        return c.get();
    }
}
