/*
 * Robolectric tests for the dashboard, the sliding menu and the notification list of
 * UserMenuActivity, checked against what the test server returns when the same method is asked
 * directly. ask and dashboardOf query the server with the session's ClientCd and Client_ID, so the
 * expected values come from the same data the screens load. start builds a new activity and runs
 * pending main-looper work; waitFor then waits for the asynchronous loads to finish. session
 * rewrites the granted product list in the stored preferences, and the tests call it before start.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.DashBoard;
import melnenix.myproject.FragmentCommon.NotificationFragment;

/** The dashboard (0), the sliding menu and the notifications (27) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardMenuNotificationTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /** The server's own answer to a method, asked directly (to know what the screens should show). */
    private static JSONArray ask(String method, String... kv) throws Exception {
        // The server's answer is parsed as a JSON array; each method asked here must return one,
        // or the parse throws.
        return new JSONArray(TestSupport.ask(method, kv));
    }

    /** The default user session with other products granted. */
    private static SharedPreferences session(String products) throws Exception {
        SharedPreferences p = TestSupport.userSession();
        // commit writes synchronously, so the product list is stored before the activity is built.
        p.edit().putString(Config.pref_UserProduct, products).commit();
        return p;
    }

    private static JSONArray dashboardOf(SharedPreferences p) throws Exception {
        // ClientCd is sent as userid and Client_ID as DistributorCode, the pairing the dashboard
        // request is expected to use.
        return ask("Dashboard", "userid", p.getString("ClientCd", ""), "DistributorCode", p.getString("Client_ID", ""));
    }

    private static UserMenuActivity start() {
        // setup drives the activity through create, start and resume, so its first screen is
        // displayed before it is returned.
        UserMenuActivity a = Robolectric.buildActivity(UserMenuActivity.class).setup().get();
        TestSupport.idle();
        return a;
    }

    private static JSONObject book(JSONArray books, String name) throws Exception {
        // Linear search by the Book field; if no row has that name, the test fails with the name
        // as the message.
        for (int i = 0; i < books.length(); i++)
            if (books.getJSONObject(i).getString("Book").equals(name)) return books.getJSONObject(i);
        throw new AssertionError(name);
    }

    private static String text(TextView t) {
        return t.getText().toString();
    }

    @Test
    public void dashboardShowsTheBlocksAndTotalsTheServerComputed() throws Exception {
        JSONArray books = dashboardOf(TestSupport.userSession());
        start();
        // DashBoard keeps its views in static fields, so the test reads them from the class once
        // the progress dialog has closed.
        TestSupport.waitFor(() -> !DashBoard.progress.isShowing());

        long worth = 0, cost = 0;
        // Net worth and cost are the market value and invested amount summed over the four books,
        // then formatted with Config.convert before they are compared.
        for (String b : new String[]{"Mutual Fund", "Fixed Deposit", "Bond", "Equity"}) {
            worth += book(books, b).getLong("MarketValue");
            cost += book(books, b).getLong("InvAmount");
        }
        assertTrue(worth > 0);
        assertEquals(Config.convert(worth), text(DashBoard.net_worth));
        assertEquals(Config.convert(cost), text(DashBoard.cost));
        assertEquals(Config.convert(book(books, "Equity").getLong("MarketValue")), text(DashBoard.MarketValue_Equity));
        assertEquals("1,11,00,000", text(DashBoard.SumAssured_Life));   // every life policy the Life Insurance screen lists
        assertEquals("62,700", text(DashBoard.PremiumAmt_Life));
        assertEquals(View.VISIBLE, DashBoard.Mutual_Fund_layout.getVisibility());
        assertEquals(View.VISIBLE, DashBoard.Equity_layout.getVisibility());
    }

    @Test
    public void dashboardWithoutMutualFundStillShowsTheOtherBooks() throws Exception {
        TestSupport.userSession();
        start();
        TestSupport.waitFor(() -> !DashBoard.progress.isShowing());
        // With the default products, the first load shows an SIP line.
        assertTrue(text(DashBoard.SIP).startsWith("SIP : "));
        // Granting only 2 and 6 leaves out the mutual fund; the dashboard is then loaded again in
        // a second activity.
        JSONArray books = dashboardOf(session("2,6"));
        start();
        TestSupport.waitFor(() -> !DashBoard.progress.isShowing());

        // No toast may appear, so the missing mutual fund book is not reported as an error.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("", text(DashBoard.SIP));   // the first session's SIP is not carried over
        assertEquals(View.GONE, DashBoard.Mutual_Fund_layout.getVisibility());
        assertEquals(View.VISIBLE, DashBoard.Fixed_Deposit_layout.getVisibility());
        // Net worth then covers only the Fixed Deposit and Equity books.
        long worth = book(books, "Fixed Deposit").getLong("MarketValue") + book(books, "Equity").getLong("MarketValue");
        assertEquals(Config.convert(worth), text(DashBoard.net_worth));
    }

    @Test
    public void menuShowsGrantedFamiliesAndItsRowsNavigate() throws Exception {
        // The list has spaces around its codes, yet rows 6 and 15 must show while 11 and 21 stay
        // hidden; row 29, the calculators, shows as well.
        SharedPreferences p = session(" 1, 6");
        UserMenuActivity a = start();
        ViewGroup rows = a.findViewById(R.id.rows);
        assertEquals(View.VISIBLE, rows.findViewWithTag("6").getVisibility());
        assertEquals(View.VISIBLE, rows.findViewWithTag("15").getVisibility());
        assertEquals(View.GONE, rows.findViewWithTag("11").getVisibility());
        assertEquals(View.GONE, rows.findViewWithTag("21").getVisibility());
        assertEquals(View.VISIBLE, rows.findViewWithTag("29").getVisibility());

        // toggleMenu opens the sliding menu; tapping a row must close it, store the row's code as
        // menu and set the title.
        UserMenuActivity.toggleMenu();
        assertTrue(UserMenuActivity.menu.isMenuShowing());
        rows.findViewWithTag("6").performClick();
        TestSupport.idle();
        assertFalse(UserMenuActivity.menu.isMenuShowing());
        assertEquals(6, p.getInt("menu", 0));
        assertEquals("Mutual Fund", text(UserMenuActivity.Title));
    }

    @Test
    public void logoutRowClearsTheSessionAndOpensLogin() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        // A PIN is stored first so the test can see that logout clears it.
        p.edit().putString("PIN", "1234").commit();
        UserMenuActivity a = start();
        ((ViewGroup) a.findViewById(R.id.rows)).findViewWithTag("3").performClick();
        TestSupport.idle();
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", p.getString("ClientCd", "x"));
        assertEquals("", p.getString("PIN", "x"));
        // The concatenation is empty only if both passwords read "" rather than the default "x".
        assertEquals("", p.getString("Password", "x") + p.getString("CopyPassword", "x"));
    }

    @Test
    public void portfolioUserGetsTheBadgeAndTheListExpandsRows() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        // The notifications the server holds for this client, used as the expected count and first
        // title.
        JSONArray notes = ask("GetNotification", "Partycode", p.getString("ClientCd", ""),
                "DistributorCode", p.getString("Client_ID", ""));
        assertTrue(notes.length() > 0);
        UserMenuActivity a = start();
        // The badge frame becomes visible once the notifications have loaded, and counter shows
        // how many there are.
        TestSupport.waitFor(() -> UserMenuActivity.frame.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(notes.length()), text(UserMenuActivity.counter));

        // Tapping the badge opens the notification list, menu 27.
        UserMenuActivity.frame.performClick();
        TestSupport.idle();
        assertEquals(27, p.getInt("menu", 0));
        RecyclerView list = a.findViewById(R.id.list);
        assertEquals(notes.length(), list.getAdapter().getItemCount());
        ViewGroup row = (ViewGroup) TestSupport.row(list, 0);
        assertEquals(notes.getJSONObject(0).getString("Title"), text((TextView) row.getChildAt(0)));
        // The message line of each row starts collapsed to one line.
        assertEquals(1, ((TextView) row.getChildAt(1)).getMaxLines());

        row.performClick();
        // Tapping row 0 stores its position in NotificationFragment.message, and the row is then
        // drawn without a line limit.
        assertEquals(0, NotificationFragment.message);
        assertEquals(Integer.MAX_VALUE, ((TextView) ((ViewGroup) TestSupport.row(list, 0)).getChildAt(1)).getMaxLines());
    }
}
