/*
 * Drives the mutual-fund order screens end to end under Robolectric, against a local replacement
 * server that is started once for the class. Each test opens a menu code and then walks a chain of
 * pickers. Tapping a field shows a dialog list, and choosing a row starts a fetch that fills the
 * static model lists the next field reads. Because of this, the helpers clear those lists first
 * and poll until they fill again. Order attempts are read back through the latest toast, and one
 * placed order is also checked in the server's store.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Fragment.SchemePerfomance.Api.GetRecommendedFunds;
import melnenix.myproject.Fragment.SchemePerfomance.SchemePerfomanceFragment;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAccountForOrderBSE;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetBSEBALUNITDATA;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetClientOfBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetEuINNumBSE;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetFolioBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetMemberBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import server.ReplacementServer;
import server.Store;

/** BSE StAR MF hub (64), purchase (65), switch (66), redemption (67) and recommended funds (72). */
@RunWith(RobolectricTestRunner.class)
public class BseStarMFTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once, so every test shares one store; orders placed by one test change holdings
        // seen later in it.
        TestSupport.startServer();
    }

    /** Opens the screen and waits for its member codes. */
    private static UserMenuActivity open(int code) throws Exception {
        TestSupport.userSession();
        // Cleared first so the wait below ends only when this screen's own request has refilled
        // it, not on data left by an earlier test.
        GetMemberBse.MemberCode.clear();
        UserMenuActivity a = TestSupport.openMenu(code);
        TestSupport.waitFor(() -> !GetMemberBse.MemberCode.isEmpty());
        return a;
    }

    /** Taps the field, taps the picker row showing text and waits until the lists next are loaded; returns the rows. */
    private static List<String> pick(View field, String text, List<?>... next) {
        // Clearing the next lists before the tap lets the final wait tell a fresh load from
        // leftovers; with no lists passed, the wait passes at once, because noneMatch on an empty
        // stream is true.
        for (List<?> l : next) l.clear();
        field.performClick();
        TestSupport.idle();
        // The picker is taken to be the most recently shown dialog, with its rows in a
        // RecyclerView whose id is List.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.List);
        List<String> rows = new ArrayList<>();
        View hit = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = TestSupport.row(list, i);
            // The label is read from each row's first child, so the row layout must keep its text
            // view first.
            rows.add(((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString());
            // If the text appears more than once, the last matching row is the one tapped.
            if (rows.get(i).equals(text)) hit = v;
        }
        // On failure the message lists every label the picker offered.
        assertNotNull(text + " not in " + rows, hit);
        hit.performClick();
        TestSupport.waitFor(() -> Arrays.stream(next).noneMatch(List::isEmpty));
        return rows;
    }

    /** Member 10101, then EUIN, client and BSE client of a Switch or Redemption; waits for the holdings and held AMCs. */
    private static void party(View[] fields, String euin, String client, String bse) {
        // Each pick waits for the list the next field needs: member loads EUINs, EUIN loads
        // accounts, and client loads BSE clients.
        pick(fields[0], "10101", GetEuINNumBSE.getEuINNumBSEModel);
        pick(fields[1], euin, GetAccountForOrderBSE.getAccountForOrderBSEModel);
        pick(fields[2], client, GetClientOfBse.getClientOfBseModel);
        // The BSE client pick loads two lists, the holdings and the AMCs held; both must be filled
        // before the AMC picker can be used.
        pick(fields[3], bse, GetBSEBALUNITDATA.GetBSEBALUNITDATAModel, GetAMCBalUnitBse.AMC);
    }

    /** Taps a field whose picker is a plain list and chooses item which. */
    private static void choose(View field, int which) {
        // Used for pickers built as AlertDialog item lists rather than the RecyclerView picker;
        // which is a zero-based item index.
        field.performClick();
        TestSupport.idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
        TestSupport.idle();
    }

    /**
     * Taps place order and returns the toast it produces, which is either a validation message or
     * the server's confirmation.
     */
    private static String order(View placeOrder) {
        // Reset so the wait ignores a toast left by an earlier attempt.
        ShadowToast.reset();
        placeOrder.performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void hubOpensTheThreeScreensAndClearsTheRecommendation() throws Exception {
        // The current screen is stored in preferences under "menu"; each button should move it to
        // that screen's code, and back should return it to 64.
        SharedPreferences p = TestSupport.userSession();
        UserMenuActivity a = TestSupport.openMenu(64);
        // Seeded after the hub opens, so the final assertion checks that the three round trips
        // leave it as an empty string.
        p.edit().putString("SchemeDetailRecommendedFunds", "{\"Scheme_Code\":\"S01\"}").commit();
        int[][] buttons = {{R.id.purchase, 65}, {R.id.switch_order, 66}, {R.id.redemption, 67}};
        for (int[] b : buttons) {
            a.findViewById(b[0]).performClick();
            TestSupport.idle();
            assertEquals(b[1], p.getInt("menu", 0));
            a.onBackPressed();
            TestSupport.idle();
            assertEquals(64, p.getInt("menu", 0));
        }
        assertEquals("", p.getString("SchemeDetailRecommendedFunds", null));
    }

    @Test
    public void purchaseFreshThenAdditional() throws Exception {
        UserMenuActivity a = open(65);
        // Each returned list is the full set of labels the picker offered, in order, so these
        // assertions pin the server's fixture data.
        assertEquals(Arrays.asList("10101", "10102"), pick(Purchase.memberid_of_bse, "10101", GetEuINNumBSE.getEuINNumBSEModel));
        assertEquals(Arrays.asList("Ramesh Kulkarni", "Priya Nair"), pick(Purchase.euin_number, "Ramesh Kulkarni", GetAccountForOrderBSE.getAccountForOrderBSEModel));
        assertEquals(Arrays.asList("Asha Mehta", "Vikram Mehta", "Neha Rao"), pick(Purchase.client, "Asha Mehta", GetClientOfBse.getClientOfBseModel));
        assertEquals(Arrays.asList("Asha Mehta (UCC101A)", "Asha Mehta & Vikram Mehta (UCC101J)"), pick(Purchase.client_bse, "Asha Mehta (UCC101A)", GetAMCBse.AMC));
        assertEquals(Arrays.asList("Alpha Mutual Fund", "Beta Mutual Fund", "Gamma Mutual Fund"), pick(Purchase.amc_name, "Alpha Mutual Fund", GetSchemeBse.getSchemeBse));
        pick(Purchase.fund_name, "Alpha Bluechip Fund - Growth", GetFolioBse.FOLIONO);
        assertEquals(View.VISIBLE, Purchase.AmountDisplay.getVisibility());
        // AmountDisplay shows the chosen scheme's purchase limits, from which the validation
        // messages below are derived.
        assertEquals("Min 5000, Max 1000000, in multiples of 1.00", Purchase.AmountDisplay.getText().toString());
        choose(Purchase.txn_mode, 1);
        assertEquals("CDSL DEMAT", Purchase.txn_mode.getText().toString());
        Purchase.Amount.setText(".");
        // A lone "." is treated like no amount.
        assertEquals("Please enter amount", order(Purchase.place_order));
        Purchase.Amount.setText("4000");
        // 4000 is below the minimum of 5000 shown above.
        assertEquals("Amount should be greater than or equal to 5000", order(Purchase.place_order));
        // a fresh purchase steps by the scheme's purchase multiple (1), not its additional one (100)
        Purchase.Amount.setText("5050");
        assertTrue(order(Purchase.place_order).endsWith("placed: Fresh purchase of Rs 5050 in Alpha Bluechip Fund - Growth for UCC101A."));
        List<Store.Row> orders = ReplacementServer.store().all("bse_orders");
        // The stored order's DPTxn is C for item 1, CDSL DEMAT.
        assertEquals("C", orders.get(orders.size() - 1).s("DPTxn"));

        // Cleared before selecting the radio group's second option, which reloads only the AMCs
        // the client already holds.
        GetAMCBalUnitBse.AMC.clear();
        ((RadioGroup) a.findViewById(R.id.Fresh).getParent()).getChildAt(1).performClick();
        TestSupport.waitFor(() -> !GetAMCBalUnitBse.AMC.isEmpty());
        assertEquals(View.VISIBLE, Purchase.SchemeType.getVisibility());
        // Only one AMC is held here, against three offered for a fresh purchase.
        assertEquals(Arrays.asList("Alpha Mutual Fund"), pick(Purchase.amc_name, "Alpha Mutual Fund", GetSchemeBalUnitBse.getSchemeBse));
        pick(Purchase.fund_name, "Alpha Short Term Debt Fund - Growth", GetFolioBse.FOLIONO);
        choose(Purchase.txn_mode, 0);
        Purchase.Amount.setText("2500");
        // For this scheme an additional purchase steps by 1000, so 2500 fails and 3000 passes this
        // check.
        assertEquals("Amount should be in multiplier of 1000.0", order(Purchase.place_order));
        Purchase.Amount.setText("3000");
        // An additional purchase needs a folio, which the fresh one above did not.
        assertEquals("Please select folio", order(Purchase.place_order));
        // No lists are passed, so pick returns right after tapping the folio row.
        pick(a.findViewById(R.id.list), "1010101/11");
        assertTrue(order(Purchase.place_order).endsWith("placed: Additional purchase of Rs 3000 in Alpha Short Term Debt Fund - Growth for UCC101A."));
    }

    @Test
    public void allSchemesBeforeAClientListsEveryAmc() throws Exception {
        UserMenuActivity a = open(65);
        ((RadioGroup) a.findViewById(R.id.Fresh).getParent()).getChildAt(1).performClick();
        GetAMCBse.AMC.clear();
        a.findViewById(R.id.AllScheme).performClick();
        TestSupport.waitFor(() -> !GetAMCBse.AMC.isEmpty());
        assertEquals("All", Purchase.SchemeTypeVal);
        // All three AMCs are offered, the same count as a fresh purchase.
        assertEquals(3, pick(Purchase.amc_name, "Beta Mutual Fund", GetSchemeBse.getSchemeBse).size());
    }

    @Test
    public void redemptionByAmountAndUnitsAgainstHoldings() throws Exception {
        UserMenuActivity a = open(67);
        party(new View[]{Redemption.memberid_of_bse, Redemption.euin_number, Redemption.client, Redemption.client_bse}, "Priya Nair", "Neha Rao", "Neha Rao (UCC201)");
        assertEquals(Arrays.asList("Alpha Mutual Fund", "Gamma Mutual Fund"), pick(Redemption.amc_name, "Gamma Mutual Fund", GetSchemeBalUnitBse.getSchemeBse));
        assertEquals(Arrays.asList("Gamma Liquid Fund - Growth"), pick(Redemption.fund_name, "Gamma Liquid Fund - Growth", GetFolioBse.FOLIONO));
        choose(Redemption.txn_mode, 0);
        pick(a.findViewById(R.id.list), "4040404/44");
        // Choosing the folio fills the held units and an amount of units times a per-unit value,
        // rounded: 30.42 × 2810.55 = 85496.931, shown as 85497.
        assertEquals("30.42", Redemption.Unit.getText().toString());
        assertEquals(String.valueOf(Math.round(30.42 * 2810.55)), Redemption.Amount.getText().toString());
        Redemption.Amount.setText(".");
        assertEquals("Please fill amount", order(Redemption.place_order));
        Redemption.Amount.setText("50");
        // The minimum redemption amount here is 100.0.
        assertEquals("Amount should be greater than or equal to 100.0", order(Redemption.place_order));
        Redemption.Amount.setText("20000");
        assertTrue(order(Redemption.place_order).endsWith("placed: Redemption of Rs 20000 from Gamma Liquid Fund - Growth for UCC201."));
        // UnitRadio switches to redeeming by quantity, which has its own empty and limit checks.
        a.findViewById(R.id.UnitRadio).performClick();
        Redemption.Unit.setText(".");
        assertEquals("Please fill Quantity", order(Redemption.place_order));
        Redemption.Unit.setText("30");
        // The earlier 20000 redemption reduced the holding: 20000 / 2810.55 ≈ 7.116 units, leaving
        // 30.42 − 7.116 = 23.304, so 30 units is refused.
        assertTrue(order(Redemption.place_order).startsWith("Only 23.304 units"));
    }

    @Test
    public void switchWithinTheAmcChecksItsLimits() throws Exception {
        UserMenuActivity a = open(66);
        party(new View[]{Switch.memberid_of_bse, Switch.euin_number, Switch.client, Switch.client_bse}, "Ramesh Kulkarni", "Asha Mehta", "Asha Mehta (UCC101A)");
        pick(Switch.amc_name, "Alpha Mutual Fund", GetSchemeBalUnitBse.getSchemeBse);
        // The source fund pick reloads the scheme list, which the target fund picker then reads.
        pick(Switch.fund_name, "Alpha Bluechip Fund - Growth", GetSchemeBse.getSchemeBse);
        // The switch minimum comes from the chosen source fund.
        assertEquals(1000.0, Switch.Switch_Amount_Minimum, 0);
        pick(Switch.to_fund_name, "Alpha Short Term Debt Fund - Growth", GetFolioBse.FOLIONO);
        // Item 1 of the target fund type list, then item 2 of the transaction mode list.
        choose(Switch.to_fund_type, 1);
        choose(Switch.txn_mode, 2);
        pick(a.findViewById(R.id.list), "1010101/11");
        // Switching by units; its minimum quantity is 1.0, so 0.5 is rejected and 10 is accepted.
        a.findViewById(R.id.UnitRadio).performClick();
        Switch.Unit.setText(".");
        // Here place_order is looked up by id on the activity, not through a static field.
        assertEquals("Please fill Quantity", order(a.findViewById(R.id.place_order)));
        Switch.Unit.setText("0.5");
        assertEquals("Quantity should be greater than or equal to 1.0", order(a.findViewById(R.id.place_order)));
        Switch.Unit.setText("10");
        assertTrue(order(a.findViewById(R.id.place_order)).endsWith(
                "placed: Switch of 10 units from Alpha Bluechip Fund - Growth to Alpha Short Term Debt Fund - Growth for UCC101A."));
    }

    @Test
    public void recommendedFundOpensAPurchaseWithItsAmcAndScheme() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        // With this flag set, the activity opens on screen 72 at launch.
        p.edit().putBoolean("SchemePerformance", true).commit();
        GetRecommendedFunds.schemeModel.clear();
        // Built directly rather than through openMenu, so the preference flag alone picks the
        // first screen.
        UserMenuActivity a = Robolectric.buildActivity(UserMenuActivity.class).setup().get();
        TestSupport.waitFor(() -> !GetRecommendedFunds.schemeModel.isEmpty());
        assertEquals(72, p.getInt("menu", 0));
        assertEquals(3, SchemePerfomanceFragment.SchemeList.getAdapter().getItemCount());
        View row = TestSupport.row(SchemePerfomanceFragment.SchemeList, 0);
        assertEquals("Alpha Bluechip Fund - Growth", ((TextView) row.findViewById(R.id.SchemeName)).getText().toString());
        // Returns are joined into one line, with three spaces between periods.
        assertEquals("1Y 14.2%   3Y 16.8%   5Y 15.1%", ((TextView) row.findViewById(R.id.Returns)).getText().toString());

        // Invest opens purchase screen 65 with member and EUIN already filled in, then loads
        // accounts; clearing the list first makes the wait meaningful.
        GetAccountForOrderBSE.getAccountForOrderBSEModel.clear();
        row.findViewById(R.id.Invest).performClick();
        TestSupport.waitFor(() -> !GetAccountForOrderBSE.getAccountForOrderBSEModel.isEmpty());
        assertEquals(65, p.getInt("menu", 0));
        assertEquals("10101", Purchase.memberid_of_bse.getText().toString());
        assertEquals("Ramesh Kulkarni", Purchase.euin_number.getText().toString());
        pick(Purchase.client, "Asha Mehta", GetClientOfBse.getClientOfBseModel);
        // With no lists passed, the wait that follows is on AmountDisplay, which shows once the
        // recommended scheme is applied.
        pick(Purchase.client_bse, "Asha Mehta (UCC101A)");
        TestSupport.waitFor(() -> Purchase.AmountDisplay.getVisibility() == View.VISIBLE);
        assertEquals("Alpha Mutual Fund", Purchase.amc_name.getText().toString());
        assertEquals("Alpha Bluechip Fund - Growth", Purchase.fund_name.getText().toString());
        // The fund code is carried over from the recommended scheme.
        assertEquals("S01", Purchase.FundCode);
        // Back returns to the recommendations screen 72, not to the hub.
        a.onBackPressed();
        TestSupport.idle();
        assertEquals(72, p.getInt("menu", 0));
    }
}
