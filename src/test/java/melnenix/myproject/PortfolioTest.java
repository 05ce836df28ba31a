/*
 * Walks the portfolio reports through their drill-down screens by menu code. Each list count and
 * total is checked against figures computed separately from the test server's raw answer. A test
 * seeds a client session, fetches the same data with ask, opens a menu and taps rows to reach the
 * next level. It waits for ListScreen.progress to close before reading the static list and total
 * views. The sum helper reproduces the app's whole-rupee running total, so formatted strings can
 * be compared through Config.convert. The last three tests cover a client with no rows, requests
 * made offline, and a server without a given method.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.BondFamily;
import melnenix.myproject.Fragment.InOutSubDetail;
import melnenix.myproject.Fragment.ListScreen;
import melnenix.myproject.Fragment.MutualFundFamily;
import melnenix.myproject.Fragment.SIPFamily;
import melnenix.myproject.Fragment.SegmentScheme;
import melnenix.myproject.Fragment.SegmentSchemeList;
import melnenix.myproject.Webservice.SIP_Scheme;

/** In/Out (1-4-5), mutual fund (6-7-8), bond (13-14), segment (18-19-20), SIP report (24-25-26). */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * cd serves as both userid and ClientCd, with the fixed password "x" and the same product list
     * in every test.
     */
    private static SharedPreferences session(String cd, String family, String name) throws Exception {
        return TestSupport.userSession(cd, "x", cd, family, name, "1,2,3,4,5,6,14,15");
    }

    private static JSONArray ask(String method, String userid) throws Exception {
        // The same value is sent as both userid and code.
        String s = TestSupport.ask(method, "DistributorCode", "D100", "userid", userid, "code", userid);
        // Array answers are parsed as they are, and a single object is wrapped in a one-element
        // array so callers can always index rows. For example, SegmentWise's object is read back
        // with getJSONObject(0).
        return s.startsWith("[") ? new JSONArray(s) : new JSONArray().put(new JSONObject(s));
    }

    /** The app's running total: each row's value added and cut to whole rupees. */
    private static long sum(JSONArray a, String key, String field, String value) {
        long s = 0;
        for (int i = 0; i < a.length(); i++)
            if (field == null || a.optJSONObject(i).optString(field).equalsIgnoreCase(value)) s = (long) (s + a.optJSONObject(i).optDouble(key));
        return s;
    }

    private static void loaded() {
        // The list screens share one static progress dialog, and its closing marks that the
        // request has ended.
        TestSupport.waitFor(() -> !ListScreen.progress.isShowing());
    }

    private static int rows() {
        // The adapter can be null before the first load, which counts as zero rows.
        return ListScreen.list.getAdapter() == null ? 0 : ListScreen.list.getAdapter().getItemCount();
    }

    @Test
    public void inOutGroupYearAndTransactions() throws Exception {
        SharedPreferences p = session("C101", "C101", "Asha Mehta");
        JSONArray tran = ask(Config.GetTran, "C101");
        // Menu 1 lists two groups. Tapping the first goes to menu 4 with in_detail "In", and
        // tapping again goes to menu 5, the transaction list.
        TestSupport.openMenu(1);
        assertEquals(2, rows());
        TestSupport.tap(ListScreen.list, 0);
        assertEquals(4, p.getInt("menu", 0));
        assertEquals("In", p.getString("in_detail", ""));
        TestSupport.tap(ListScreen.list, 0);
        assertEquals(5, p.getInt("menu", 0));
        loaded();
        // Year is stored as "start-end", and the window runs from 1 April of the start year to 31
        // March of the next. For example, "2024-2025" gives 01/04/2024 to 31/03/2025, both ends
        // included.
        int y = Integer.parseInt(p.getString("Year", "").split("-")[0]), n = 0;
        long total = 0;
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        for (int i = 0; i < tran.length(); i++) {
            JSONObject t = tran.getJSONObject(i);
            // Only Purchase, SIP and Switch In rows count as money in.
            boolean in = t.getString("Transaction").matches("Purchase|SIP|Switch In");
            long d = f.parse(t.getString("DateStr")).getTime();
            if (in && d >= f.parse("01/04/" + y).getTime() && d <= f.parse("31/03/" + (y + 1)).getTime()) {
                n++;
                total += t.optLong("InvAmt");
            }
        }
        // Requiring at least two matches keeps the count check from passing on an empty or one-row
        // list.
        assertTrue(n >= 2);
        assertEquals(n, rows());
        // InvAmt is read as a long and added exactly, then formatted the way the screen shows its
        // total.
        assertEquals(Config.convert(total), InOutSubDetail.total_amt.getText().toString());
    }

    @Test
    public void mutualFundFamilySchemeAndTransactions() throws Exception {
        SharedPreferences p = session("C101", "C101", "Asha Mehta");
        // All three answers are fetched before the menu opens. The family figures are whole-rupee
        // sums of Cost, MarketValue and PL over all rows.
        JSONArray fam = ask(Config.MF_FamilyWise, "C101"), mf = ask(Config.MF_SchemeWise, "C101"), tran = ask(Config.GetTran, "C101");
        TestSupport.openMenu(6);
        loaded();
        assertEquals(2, rows());
        assertEquals(Config.convert(sum(fam, "Cost", null, null)), MutualFundFamily.inv.getText().toString());
        assertEquals(Config.convert(sum(fam, "MarketValue", null, null)), MutualFundFamily.market.getText().toString());
        assertEquals(Config.convert(sum(fam, "PL", null, null)), MutualFundFamily.net.getText().toString());
        TestSupport.tap(ListScreen.list, 0);
        assertEquals(7, p.getInt("menu", 0));
        // The tapped member's name, stored under DEPNAME, selects the scheme rows whose
        // MARKETVALUE sums to the market figure.
        String member = p.getString("DEPNAME", "");
        loaded();
        assertEquals(Config.convert(sum(mf, "MARKETVALUE", "DEPNAME", member)), ListScreen.market.getText().toString());
        assertTrue(rows() >= 2);
        TestSupport.tap(ListScreen.list, 0);
        assertEquals(8, p.getInt("menu", 0));
        loaded();
        double total = 0;
        int n = 0;
        // Transactions belong to the tapped scheme when both Folio and Scrip_code match what the
        // tap stored. This total stays a double and is compared through convertDouble, with
        // decimals.
        for (int i = 0; i < tran.length(); i++) {
            JSONObject t = tran.getJSONObject(i);
            if (t.getString("FOLIO").equals(p.getString("Folio", "")) && t.getString("ScripCode").equals(p.getString("Scrip_code", ""))) {
                n++;
                total += t.getDouble("InvAmt");
            }
        }
        assertTrue(n >= 2);
        assertEquals(n, rows());
        assertEquals(Config.convertDouble(total), InOutSubDetail.total_amt.getText().toString());
    }

    @Test
    public void bondFamilyAndScheme() throws Exception {
        SharedPreferences p = session("", "", "All");
        // With empty codes, the expected bond rows come from an ask with an empty userid as well.
        JSONArray bonds = ask(Config.BO_SchemeWise, "");
        TestSupport.openMenu(13);
        loaded();
        assertEquals(2, rows());
        assertEquals(Config.convert(sum(bonds, "MATURITYAMOUNT", null, null)), BondFamily.market.getText().toString());
        // Row 1 opens menu 14. The DEPNAME it stores selects the rows whose EXPECTEDINT sums to
        // the net figure.
        TestSupport.tap(ListScreen.list, 1);
        assertEquals(14, p.getInt("menu", 0));
        loaded();
        assertEquals(1, rows());
        assertEquals(Config.convert(sum(bonds, "EXPECTEDINT", "DepName", p.getString("DEPNAME", ""))), BondFamily.net.getText().toString());
    }

    @Test
    public void segmentCategorySchemeAndScrip() throws Exception {
        SharedPreferences p = session("C101", "C101", "Asha Mehta");
        // The single answer object holds three arrays. Table feeds the top level, Table1 the
        // second level, filtered by CategoryName, and Table2 the third, filtered by category and
        // Name.
        JSONObject seg = ask(Config.SegmentWise, "C101").getJSONObject(0);
        TestSupport.openMenu(18);
        loaded();
        assertEquals(3, rows());
        assertEquals(Config.convert(sum(seg.getJSONArray("Table"), "MARKETVALUE", null, null)), ListScreen.market.getText().toString());
        TestSupport.tap(ListScreen.list, 0);
        assertEquals(19, p.getInt("menu", 0));
        String cat = p.getString("DEPNAME", "");
        loaded();
        JSONArray t1 = seg.getJSONArray("Table1");
        assertEquals(2, rows());
        // SegmentScheme.MARKETVALUE_ is a long, so it is compared with sum directly rather than as
        // formatted text.
        assertEquals(sum(t1, "MARKETVALUE", "CategoryName", cat), SegmentScheme.MARKETVALUE_);
        TestSupport.tap(ListScreen.list, 1);
        assertEquals(20, p.getInt("menu", 0));
        loaded();
        JSONArray t2 = seg.getJSONArray("Table2");
        // Each MARKETVALUE is read with optLong and added exactly before the comparison with
        // SegmentSchemeList's total.
        long market = 0;
        int n = 0;
        for (int i = 0; i < t2.length(); i++)
            if (t2.getJSONObject(i).getString("CategoryName").equals(cat) && t2.getJSONObject(i).getString("Name").equals(p.getString("DEPNAME_Name", ""))) {
                n++;
                market += t2.getJSONObject(i).optLong("MARKETVALUE");
            }
        assertEquals(n, rows());
        assertEquals(market, SegmentSchemeList.MARKETVALUE_);
    }

    @Test
    public void sipReportCompanySchemeAndClients() throws Exception {
        session("C201", "C201", "Neha Rao");
        // modelSip is a static list, so clearing it lets the wait see only the fresh load. A load
        // under another client comes first, so the figures checked below come from the second
        // session.
        SIP_Scheme.modelSip.clear();
        TestSupport.openMenu(24);
        TestSupport.waitFor(() -> SIP_Scheme.modelSip.size() > 0);
        SharedPreferences p = session("C101", "C101", "Asha Mehta");
        JSONArray sips = ask(Config.GetSIPScheme, "C101");
        SIP_Scheme.modelSip.clear();
        TestSupport.openMenu(24);
        TestSupport.waitFor(() -> SIP_Scheme.modelSip.size() > 0);
        assertEquals(2, SIP_Scheme.modelSipFamily.size());
        for (int i = 0; i < 2; i++) {
            String name = SIP_Scheme.modelSipFamily.get(i).getCOMPANYNM();
            // Each family entry's COMPANYNM is matched against the CLIENTNAME field of the raw
            // rows, and its AMOUNT is truncated to a long to compare.
            assertEquals(sum(sips, "AMOUNT", "CLIENTNAME", name), (long) SIP_Scheme.modelSipFamily.get(i).getAMOUNT());
        }
        // Each family row holds an inner RecyclerView at child 1. Clicking child 1 of that list's
        // first row opens menu 25.
        RecyclerView inner = (RecyclerView) ((ViewGroup) TestSupport.row(SIPFamily.list, 0)).getChildAt(1);
        ((ViewGroup) TestSupport.row(inner, 0)).getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals(25, p.getInt("menu", 0));
        String company = p.getString(Config.Company_Name, "");
        assertEquals(1, rows());
        // The name stored under Company_Name selects the raw rows whose AMOUNT sums to the inv
        // figure.
        assertEquals(Config.convert(sum(sips, "AMOUNT", "COMPANYNM", company)), ListScreen.inv.getText().toString());
        TestSupport.tap(ListScreen.list, 0);
        assertEquals(26, p.getInt("menu", 0));
        assertEquals(1, rows());
    }

    @Test
    public void aClientWithoutRowsSeesNoData() throws Exception {
        // This client has no rows, so every screen opened below must end in its empty state.
        session("C202", "C201", "Arjun Rao");
        TestSupport.openMenu(24);
        TestSupport.waitFor(() -> SIPFamily.nodata.getVisibility() == View.VISIBLE);
        TestSupport.openMenu(13);
        loaded();
        assertEquals(View.VISIBLE, ListScreen.nodata.getVisibility());
        // Match, fromyear and toyear are written directly before menu 5 is opened. The screen must
        // then toast No Record Found and show a total of 0.
        TestSupport.prefs().edit().putString("Match", "Purchase,SIP,Switch In").putString("fromyear", "31/03/2026").putString("toyear", "01/04/2027").commit();
        TestSupport.openMenu(5);
        loaded();
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
        assertEquals("0", InOutSubDetail.total_amt.getText().toString());
    }

    @Test
    public void noAnswerShowsNoInternet() throws Exception {
        session("C101", "C101", "Asha Mehta");
        TestSupport.openMenu(13);
        loaded();
        TestSupport.offline(() -> {
            for (int code : new int[]{5, 7, 8, 13, 14, 24}) {
                // The previous alert is captured so that the wait needs a new one.
                Object last = ShadowAlertDialog.getLatestAlertDialog();
                UserMenuActivity.displayView(code);
                // ProgressDialog extends AlertDialog, so the loading dialog is skipped and only
                // the next real alert ends the wait.
                TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != last && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
                assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
                // Waiting for progress to close keeps one code's request from overlapping the
                // next.
                loaded();
            }
        });
    }

    @Test
    public void aServerErrorShowsTheAlert() throws Exception {
        session("C101", "C101", "Asha Mehta");
        // Tracks the prior alert, so each missing method must raise a new one.
        Object last = null;
        for (String m : new String[]{Config.SegmentWise, Config.MF_FamilyWise}) {
            TestSupport.withoutMethod(m, () -> {
                // Menu 18 is paired with SegmentWise and menu 6 with MF_FamilyWise.
                TestSupport.openMenu(m.equals(Config.SegmentWise) ? 18 : 6);
                loaded();
            });
            assertTrue(ShadowAlertDialog.getLatestAlertDialog() != last);
            last = ShadowAlertDialog.getLatestAlertDialog();
            // The alert's message carries the HTTP status, 404 here.
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("404"));
        }
    }
}
