/*
 * Drives the launch screens, the login form, the PIN screen, the user menu and a few helpers
 * through Robolectric against the shared test server. It checks started activities, toasts,
 * dialogs and stored preferences. Most tests reset or seed SharedPreferences through TestSupport,
 * build an activity and click views by id, then wait for the asynchronous result before checking
 * it. The started helper consumes the next launched intent, and login fills and submits the login
 * form and returns the toast it produced. The last tests call Config, TestDate and FiscalDate
 * directly to pin down amount grouping, date comparison and financial-year labels.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Activity.BbhagatgroupActivity;
import melnenix.myproject.Activity.SGSSLActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.FiscalDate;
import melnenix.myproject.Custom.TestDate;
import melnenix.myproject.Model.UserListModel;
import melnenix.myproject.Webservice.AddLogin;
import melnenix.myproject.Webservice.CheckVersion;

/** Launch, version check, login, PIN, back, user switching, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Runs once for the class, so the server is up before any test makes a web call.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Waits until the activity launches something, then consumes that intent. An implicit intent,
     * which has no component, is reported by its action; an explicit one is reported by its short
     * class name, such as ".LoginActivity". Either can then be compared with one assertEquals.
     */
    private static String started(Activity a) {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
    }

    @Test
    public void launcherOpensLinksAndSameVersionLeadsToLogin() {
        // With Client_ID D100 the login button reaches LoginActivity. With D200, in the next test,
        // the same button ends at the update dialog instead.
        TestSupport.prefs().edit().clear().putString("Client_ID", "D100").commit();
        BbhagatgroupActivity a = Robolectric.buildActivity(BbhagatgroupActivity.class).setup().get();
        // The link button is checked first, so the two started intents are read in the order they
        // were launched.
        a.findViewById(R.id.TELEGRAM).performClick();
        assertEquals(Intent.ACTION_VIEW, started(a));
        a.findViewById(R.id.login).performClick();
        assertEquals(".LoginActivity", started(a));
    }

    @Test
    public void otherServerVersionShowsUpdateDialog() {
        TestSupport.prefs().edit().clear().putString("Client_ID", "D200").commit();
        SGSSLActivity a = Robolectric.buildActivity(SGSSLActivity.class).setup().get();
        a.findViewById(R.id.login).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's text is read from its R.id.msg view, not from an alert message.
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        assertEquals("Please update application", msg.getText().toString());
        // No activity may start while the update dialog is up.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void offlineShowsNoConnectionAlert() {
        TestSupport.prefs().edit().clear().putString("Client_ID", "D100").commit();
        SGSSLActivity a = Robolectric.buildActivity(SGSSLActivity.class).setup().get();
        // Clearing the active network info makes the app see no connection, so the click must end
        // in an alert and start no activity.
        shadowOf((ConnectivityManager) a.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.login).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Starts from empty preferences and no toast, fills the three fields, submits, and waits for
     * the first toast. By then the progress dialog must be closed and nothing launched, so every
     * call ends at the toast and returns its text.
     */
    private static String login(String dcode, String user, String password) {
        TestSupport.prefs().edit().clear().commit();
        ShadowToast.reset();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.dcode)).setText(dcode);
        ((EditText) a.findViewById(R.id.user_name)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.login).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is passed as the failure message, so a dialog still showing reports which
        // outcome left it open.
        assertFalse(ShadowToast.getTextOfLatestToast(), LoginActivity.progress.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void goodCredentialsStopAtSubscriptionCheck() {
        // Every valid account here ends at the expired-subscription toast, so the checks below
        // look at what login stored before it stopped.
        String expired = "Your subscription has expired. Please contact your distributor.";
        assertEquals(expired, login("D100", "asha", "asha@123"));
        SharedPreferences p = TestSupport.prefs();
        assertEquals("D100", p.getString("Client_ID", ""));
        assertEquals("#B0262E", p.getString("LabelColor", ""));
        // ClientCd is still empty after the credentials are accepted.
        assertEquals("", p.getString("ClientCd", ""));
        assertTrue(p.getBoolean("SchemePerformance", false));   // UserMenuActivity opens on the recommended funds (72)
        assertEquals(expired, login("D200", "kiran", "kiran@123"));
        // The D200 login leaves SchemePerformance false, unlike D100 above. The default of true
        // makes a missing key fail the check.
        assertFalse(TestSupport.prefs().getBoolean("SchemePerformance", true));
        assertEquals(expired, login("D100", "rm01", "rm01@123"));
        assertEquals(expired, login("D100", "admin", "admin@123"));
        // The empty default means the check passes whether Login_Type was stored empty or never
        // written.
        assertEquals("", TestSupport.prefs().getString(Config.Login_Type, ""));
    }

    @Test
    public void wrongPasswordIsRefused() {
        assertEquals("User Name or Password is wrong.", login("D100", "asha", "nope"));
    }

    /**
     * Builds one fresh PinActivity and submits each string in turn on it. pin("1234", "1234") is
     * therefore a set-then-confirm sequence, and pin("9999") is a single entry.
     */
    private static PinActivity pin(String... entries) {
        PinActivity a = Robolectric.buildActivity(PinActivity.class).setup().get();
        for (String e : entries) {
            ((EditText) a.findViewById(R.id.pin)).setText(e);
            a.findViewById(R.id.ok).performClick();
        }
        return a;
    }

    @Test
    public void pinIsSetTwiceThenChecked() throws Exception {
        // With a client session and no stored PIN, two matching entries store the PIN and open the
        // user menu.
        TestSupport.userSession();
        assertEquals(".UserMenuActivity", started(pin("1234", "1234")));
        assertEquals("1234", TestSupport.prefs().getString("PIN", ""));
        // A new screen now finds the stored PIN, so one entry is checked against it.
        PinActivity wrong = pin("9999");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertEquals(".UserMenuActivity", started(pin("1234")));
    }

    @Test
    public void pinRules() {
        TestSupport.adminSession();
        // "12a4" contains a non-digit and is refused before any confirmation step.
        PinActivity a = pin("12a4");
        assertEquals("Enter a 4-digit PIN", ShadowToast.getTextOfLatestToast());
        // A confirmation that does not match stores nothing and starts nothing.
        pin("1234", "4321");
        assertEquals("PINs do not match, set it again", ShadowToast.getTextOfLatestToast());
        assertEquals("", TestSupport.prefs().getString("PIN", ""));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Under an admin session, the same set-and-confirm opens the admin menu instead of the
        // user menu.
        assertEquals(".AdminMenuActivity", started(pin("2468", "2468")));
        TestSupport.arbSession();
        // Storing the PIN directly makes the single entry below a check, which routes the ARB
        // session to its own menu.
        TestSupport.prefs().edit().putString("PIN", "2468").commit();
        assertEquals(".ARBClientMenuActivity", started(pin("2468")));
    }

    @Test
    public void backFromAScreenReturnsToDashboard() throws Exception {
        TestSupport.userSession();
        // openMenu stores the code under "menu". Back from any screen resets it to 0 and shows
        // DashBoard.
        UserMenuActivity a = TestSupport.openMenu(29);
        assertEquals(29, TestSupport.prefs().getInt("menu", -1));
        a.onBackPressed();
        // Lets the fragment transaction finish before the container is inspected.
        TestSupport.idle();
        assertEquals(0, TestSupport.prefs().getInt("menu", -1));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof melnenix.myproject.Fragment.DashBoard);
    }

    @Test
    public void switchingToAnotherSavedUserReopensPin() throws Exception {
        // Appends a second saved user in the same JSON shape as the seeded list, with its own
        // ClientCd and product list. addUser is set to true before the menu opens.
        SharedPreferences p = TestSupport.userSession("vikram", "vikram@123", "C102", "C101", "Vikram Mehta", "1,2,6,15");
        JSONArray users = new JSONArray(p.getString(Config.pref_UserList, ""));
        users.put(new JSONObject().put("ClientCd", "C201").put("FamilyCode", "C201").put("ClientName", "Neha Rao").put("Broker", "c").put("flag", false)
                .put("distributorCode", "D100").put("userid", "neha").put("Password", "neha@123").put("Product", "1,15"));
        p.edit().putString(Config.pref_UserList, users.toString()).putBoolean("addUser", true).commit();
        UserMenuActivity a = TestSupport.openMenu(0);
        a.findViewById(R.id.addUser).performClick();
        // The saved-user list lives in the static sheet UserMenuActivity.bsd.
        RecyclerView list = UserMenuActivity.bsd.findViewById(R.id.list);
        TestSupport.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1, the appended user, is bound into a holder made by hand, so clicking its itemView
        // runs the handler bound for that user.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        // Picking the row copies that user's ClientCd and products into the session, sets userType
        // to 1 and returns to the PIN screen.
        assertEquals("C201", p.getString("ClientCd", ""));
        assertEquals("1,15", p.getString(Config.pref_UserProduct, ""));
        assertEquals("neha", p.getString("Copyuserid", ""));   // what the version check signs in again with
        assertEquals(1, p.getInt("userType", 0));
        assertEquals(".PinActivity", started(a));
    }

    @Test
    public void savedUserRowSurvivesSerialization() throws Exception {
        // Round-trips the model through Java object streams. Its JSONObject payload must come back
        // with the same userid.
        UserListModel m = new UserListModel();
        m.setObject(new JSONObject().put("userid", "neha"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(m);
        m = (UserListModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("neha", m.getObject().optString("userid"));
    }

    @Test
    public void addingAUserStopsAtSubscriptionCheck() throws Exception {
        // Adding a user from the sheet stops at the same expired-subscription toast as a normal
        // login. The active ClientCd must stay C101.
        TestSupport.userSession().edit().putBoolean("addUser", true).commit();
        UserMenuActivity a = TestSupport.openMenu(0);
        a.findViewById(R.id.addUser).performClick();
        UserMenuActivity.bsd.findViewById(R.id.addMore).performClick();
        ((EditText) UserMenuActivity.bsd.findViewById(R.id.dcode)).setText("D100");
        ((EditText) UserMenuActivity.bsd.findViewById(R.id.user_name)).setText("neha");
        ((EditText) UserMenuActivity.bsd.findViewById(R.id.password)).setText("neha@123");
        UserMenuActivity.bsd.findViewById(R.id.login).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your subscription has expired. Please contact your distributor.", ShadowToast.getTextOfLatestToast());
        assertEquals("C101", TestSupport.prefs().getString("ClientCd", ""));
        // Reset, so the null check further down proves the offline attempt made no toast.
        ShadowToast.reset();
        // Shown by hand, so the wait below has a dialog whose dismissal marks the end of the call.
        UserMenuActivity.progress.show();
        TestSupport.offline(() -> {
            // AddLogin takes userid, password and distributor code in that order.
            new AddLogin(a).execute("neha", "neha@123", "D100");
            TestSupport.waitFor(() -> !UserMenuActivity.progress.isShowing());
        });
        assertNull(ShadowToast.getTextOfLatestToast());
        // An unanswered request ends in the No Internet Connection alert, not a toast.
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void arbUserIsSignedInAgainWhenTheVersionCheckGetsNoAnswer() throws Exception {
        // An ARB session runs a version check while offline. Once the server is back, the app
        // signs the user in again and reaches the expired toast.
        TestSupport.arbSession();
        SGSSLActivity a = Robolectric.buildActivity(SGSSLActivity.class).setup().get();
        TestSupport.offline(() -> {
            // get() blocks until the background work finishes, so the offline period covers the
            // whole request.
            try {
                new CheckVersion(a).execute("D100").get();   // gets no answer; the main looper handles it once the server is back
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The follow-up runs on the main looper after going offline has ended, so the toast is
        // awaited outside the offline block.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your subscription has expired. Please contact your distributor.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountsUseIndianGroupingThatParsesBack() {
        // Indian grouping keeps the last three digits together and splits the rest into pairs. So
        // 1234567 becomes 12,34,567 and -10000000 becomes -1,00,00,000, while numbers below 1000
        // get no comma.
        assertEquals("0", Config.convert(0));
        assertEquals("999", Config.convert(999));
        assertEquals("1,000", Config.convert(1000));
        assertEquals("12,34,567", Config.convert(1234567));
        assertEquals("-1,00,00,000", Config.convert(-10000000));
        // convertDouble keeps two decimals: 1234.5 is padded to 1,234.50 and -0.254 is rounded to
        // -0.25.
        assertEquals("1,234.50", Config.convertDouble(1234.5));
        assertEquals("-0.25", Config.convertDouble(-0.254));
        // Removing the commas must give back the original number, sign included.
        assertEquals(-1234567.0, Double.parseDouble(Config.convert(-1234567).replaceAll(",", "")), 0);
    }

    @Test
    public void subscriptionEndsOnItsDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Both strings use dd/MM/yyyy.
        String today = String.format("%02d/%02d/%04d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = String.format("%02d/%02d/%04d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        // The comparison is strict: today is not after today, but tomorrow is.
        assertFalse(TestDate.isAfterToday(today));
        assertTrue(TestDate.isAfterToday(tomorrow));
        assertFalse(TestDate.isAfterToday("31/03/2024"));
        // An empty string, a yyyy-MM-dd string and null all give false.
        assertFalse(TestDate.isAfterToday(""));
        assertFalse(TestDate.isAfterToday("2099-01-01"));
        assertFalse(TestDate.isAfterToday(null));
    }

    @Test
    public void financialYearRunsAprilToMarch() {
        FiscalDate f = new FiscalDate();
        // The financial year starts on 1 April, so 31 March 2025 belongs to 2024-2025 and 1 April
        // 2025 starts 2025-2026.
        assertEquals("2024-2025", f.displayFinancialDate(new GregorianCalendar(2025, Calendar.MARCH, 31)));
        assertEquals("2025-2026", f.displayFinancialDate(new GregorianCalendar(2025, Calendar.APRIL, 1)));
    }
}
