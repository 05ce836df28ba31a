/*
 * Robolectric tests that start the test server once per class and build an ARB session in default
 * preferences. Each test asks the server directly for the expected data, then opens
 * ARBClientMenuActivity at a menu code and compares its static views against those answers. Codes
 * 0 to 3 open the dashboard, AUM, SIP report and client list. The helpers open, row, alert and
 * toast come statically from AdminTest, so both classes share the same waiting and dialog-reading
 * rules.
 */
package melnenix.myproject;

import static melnenix.myproject.AdminTest.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.*;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewal;
import melnenix.myproject.Webservice.GetSIPDashboard_ARB;

/** The ARB shell, dashboard, AUM, SIP report and client list, for the server data's ARB login. */
@RunWith(RobolectricTestRunner.class)
public class ARBTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /** The session of the server data's ARB login with products 1, 2, 5 (code = another ARB code; null: its own). */
    static SharedPreferences arb(String code) {
        // The session comes from TestSupport, and then the product list is overwritten so every
        // test sees the same three products.
        SharedPreferences p = TestSupport.arbSession();
        SharedPreferences.Editor e = p.edit().putString(Config.pref_UserProduct, "1,2,5");
        // Only a non-null code replaces the session's ARB client code; a code no client has drives
        // the no-record test.
        if (code != null) e.putString(Config.ARB_ClientCd, code);
        // commit is synchronous, so the activity built right after reads the new values.
        e.commit();
        return p;
    }

    static JSONObject aum(SharedPreferences p) throws Exception {
        // Sends the same four fields the screen sends, dated today, so the expected figures match
        // what the dashboard and AUM views load.
        return new JSONObject(TestSupport.ask("GetAum_ARB", "DistributorCode", p.getString("Client_ID", ""), "fromdate",
                melnenix.myproject.FragmentAdmin.DashBoard.today(), "type", p.getString(Config.ARB_ClientType, ""),
                "code", p.getString(Config.ARB_ClientCd, "")));
    }

    @Test
    public void shellHasTheArbCodesAndGoesBack() {
        SharedPreferences p = arb(null);
        ARBClientMenuActivity a = open(ARBClientMenuActivity.class, 0);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof DashBoard);
        ViewGroup rows = a.findViewById(R.id.rows);
        // Codes 4, 70 and 81 have rows in the shell but must stay hidden for this session; code 41
        // is tapped next and opens the fixed-deposit business renewal screen.
        for (String code : new String[]{"4", "70", "81"}) assertEquals(View.GONE, rows.findViewWithTag(code).getVisibility());
        rows.findViewWithTag("41").performClick();
        TestSupport.idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof FixedDepositBusinessRenewal);
        // Back from a sub-screen must return the shell to menu 0, which shows in the menu
        // preference.
        a.onBackPressed();
        TestSupport.idle();
        assertEquals(0, p.getInt("menu", -1));
    }

    @Test
    public void dashboardShowsTheArbsAumAndSips() throws Exception {
        SharedPreferences p = arb(null);
        JSONObject t = aum(p);
        JSONArray amcs = t.getJSONArray("Table"), clients = t.getJSONArray("Table2");
        JSONObject sip = new JSONArray(TestSupport.ask("GetSIPDashboard_ARB", "DistributorCode", p.getString("Client_ID", ""),
                "type", p.getString(Config.ARB_ClientType, ""), "code", p.getString(Config.ARB_ClientCd, ""))).getJSONObject(0);
        assertTrue(clients.length() >= 2);
        long total = 0;
        // Each AMC total is added and then truncated to a long. For example, totals 10.7 and 20.6
        // give 10 and then 30, which is the value the screen must show.
        for (int i = 0; i < amcs.length(); i++) total = (long) (total + amcs.getJSONObject(i).getDouble("Total"));
        ARBClientMenuActivity a = open(ARBClientMenuActivity.class, 0);
        // Waits until the SIP count is filled and the chart shows, since the figures arrive from
        // background tasks.
        TestSupport.waitFor(() -> DashBoard.Nos.getText().length() > 0 && DashBoard.chart.getVisibility() == View.VISIBLE);
        assertEquals(Config.convert(total), DashBoard.Total.getText().toString());
        assertEquals(Config.convert((long) sip.getDouble("AMOUNT")), DashBoard.Amount_txt.getText().toString());
        assertEquals(sip.getLong("Column1") + "", DashBoard.Nos.getText().toString());
        // With the server unreachable, the ARB SIP dashboard task must raise the connection alert.
        TestSupport.offline(() -> {
            new GetSIPDashboard_ARB(a).execute(p.getString("Client_ID", ""));
            alert("check your internet connection");
        });
    }

    @Test
    public void aumShowsAmcSchemeAndClientRows() throws Exception {
        JSONObject t = aum(arb(null));
        ARBClientMenuActivity a = open(ARBClientMenuActivity.class, 1);
        TestSupport.waitFor(() -> AUM.list.getVisibility() == View.VISIBLE && AUM.list.getAdapter() != null);
        ViewGroup options = a.findViewById(R.id.options);
        String[] tables = {"Table", "Table1", "Table2"};
        // Walks the options from the third to the first, so each click switches the list to a
        // different table and all three counts are checked.
        for (int i = 2; i >= 0; i--) {
            options.getChildAt(i).performClick();
            assertEquals(t.getJSONArray(tables[i]).length(), AUM.list.getAdapter().getItemCount());
        }
        // Switches back to the client table, where the first text of the first row must be the
        // first DepositorName.
        options.getChildAt(2).performClick();
        assertEquals(t.getJSONArray("Table2").getJSONObject(0).getString("DepositorName"),
                ((android.widget.TextView) row(AUM.list, 0).getChildAt(0)).getText().toString());
    }

    @Test
    public void sipReportGroupsTheArbsSipsByClient() throws Exception {
        SharedPreferences p = arb(null);
        JSONArray sips = new JSONObject(TestSupport.ask("GetSIP_ARB", "DistributorCode", p.getString("Client_ID", ""),
                "type", p.getString(Config.ARB_ClientType, ""), "code", p.getString(Config.ARB_ClientCd, ""))).getJSONArray("Table");
        Set<String> clients = new HashSet<>();
        for (int i = 0; i < sips.length(); i++) clients.add(sips.getJSONObject(i).getString("CLIENTNAME"));
        assertTrue(clients.size() >= 2);
        open(ARBClientMenuActivity.class, 2);
        TestSupport.waitFor(() -> ARB_SIPFamily.list.getAdapter() != null && ARB_SIPFamily.list.getVisibility() == View.VISIBLE);
        assertEquals(clients.size(), ARB_SIPFamily.list.getAdapter().getItemCount());
    }

    @Test
    public void clientListHoldsTheArbsClientsAndARowStopsAtTheSubscriptionCheck() throws Exception {
        SharedPreferences p = arb(null);
        JSONArray clients = new JSONArray(TestSupport.ask("GetClientList", "DistributorCode", p.getString("Client_ID", ""),
                "type", p.getString(Config.ARB_ClientType, ""), "code", p.getString(Config.ARB_ClientCd, "")));
        // The ARB-filtered list must be smaller than the distributor's full list, which shows that
        // the type and code fields narrow the answer.
        assertTrue(clients.length() < new JSONArray(TestSupport.ask("GetClientList", "DistributorCode", p.getString("Client_ID", ""))).length());
        ARBClientMenuActivity a = open(ARBClientMenuActivity.class, 3);
        TestSupport.waitFor(() -> ClientList.list.getAdapter() != null);
        assertEquals(clients.length(), ClientList.list.getAdapter().getItemCount());
        // Tapping a row starts a direct login. With the server data's subscription over, the
        // expiry toast shows and the progress dialog must already be closed.
        row(ClientList.list, 0).findViewById(R.id.ll).performClick();   // LoginDirect_ARB
        assertEquals(a.getString(R.string.expire_subscription), toast());
        assertFalse(ClientList.progress.isShowing());
    }

    @Test
    public void unknownArbCodeShowsNoRecordAndNoData() {
        // A code no client has must give AUM its no-record view, and the SIP report its no-data
        // view with a hidden list.
        arb("NOBODY");
        open(ARBClientMenuActivity.class, 1);
        TestSupport.waitFor(() -> AUM.norecord.getVisibility() == View.VISIBLE);
        // The static displayView switches the open shell to the SIP report, code 2.
        AdminMenuActivity.displayView(2);
        TestSupport.waitFor(() -> ARB_SIPFamily.nodata.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ARB_SIPFamily.list.getVisibility());
    }

    @Test
    public void serverErrorAlerts() throws Exception {
        arb(null);
        open(ARBClientMenuActivity.class, 0);
        // Waits for the dashboard's loading dialogs to close first, so the later 404 alert is not
        // confused with them.
        TestSupport.waitFor(AdminTest::noProgress);
        // While the server runs without the ARB SIP method, switching to the SIP report must show
        // an alert starting with Server error.
        TestSupport.withoutMethod(Config.GetSIP_ARB, () -> {
            AdminMenuActivity.displayView(2);
            assertTrue(alert("(404)").startsWith("Server error"));
        });
    }
}
