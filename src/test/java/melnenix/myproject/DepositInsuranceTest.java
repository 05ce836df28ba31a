/*
 * Robolectric tests for the fixed deposit, general insurance and life insurance screens. Each test
 * walks from the family totals to a member, to an item's detail and to its PDF, and follows the
 * menu code stored under "menu" on the way back. Expected totals are summed from the server's own
 * answers fetched with ask, so they follow the test data rather than fixed numbers. The screen
 * classes expose their progress dialog, list and total views as static fields, which the tests
 * read after waitFor sees the progress dialog close. pdfShown checks the viewer's address and
 * downloads the PDF to search it for given text.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositFamily;
import melnenix.myproject.Fragment.GeneralInsurance.GIFamily;
import melnenix.myproject.Fragment.GeneralInsurance.Api.GIFamilyList;
import melnenix.myproject.Fragment.PDFView;

/** Fixed deposits (11-12-69-76), general insurance (21-22-28), life insurance (47-48-68-77). */
@RunWith(RobolectricTestRunner.class)
public class DepositInsuranceTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    private static String ask(String method, String... kv) {
        // Uses exactly one key-value pair, kv[0] and kv[1], and always adds the test distributor
        // code.
        return TestSupport.ask(method, kv[0], kv[1], "DistributorCode", TestSupport.DISTRIBUTOR);
    }

    /**
     * Sums key over every row when holder is null, otherwise only over rows whose holderKey equals
     * holder. Each value is cut to a long before it is added, so fractions are lost per row: 10.6
     * and 20.7 give 30, not 31.
     */
    private static long sum(JSONArray a, String key, String holderKey, String holder) throws Exception {
        long s = 0;
        for (int i = 0; i < a.length(); i++)
            if (holder == null || a.getJSONObject(i).getString(holderKey).equals(holder)) s += (long) a.getJSONObject(i).getDouble(key);
        return s;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void pdfShown(String... inPdf) throws Exception {
        TestSupport.waitFor(() -> !PDFView.progress.isShowing());
        // The message of a failed check is the URL itself.
        assertTrue(PDFView.url, PDFView.url.endsWith(".pdf"));
        // The web view shows the PDF through the Google Docs viewer, with the raw PDF address
        // appended to the viewer's URL.
        assertEquals("https://docs.google.com/viewer?url=" + PDFView.url, shadowOf(PDFView.web).getLastLoadedUrl());
        HttpURLConnection c = (HttpURLConnection) new URL(PDFView.url).openConnection();
        String pdf;
        try (InputStream in = c.getInputStream()) {
            // ISO-8859-1 turns each byte into one char, so text inside the PDF can be searched
            // without decoding errors.
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        for (String s : inPdf) assertTrue(s, pdf.contains(s));
    }

    @Test
    public void fixedDepositFamilySchemeDetailAndReceipt() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        JSONArray fd = new JSONArray(ask(Config.FD_SchemeWise, "userid", "asha"));
        // At least two deposits, so that narrowing the view to one member has something to leave
        // out.
        assertTrue(fd.length() >= 2);
        UserMenuActivity a = TestSupport.openMenu(11);
        TestSupport.waitFor(() -> !FixedDepositFamily.progress.isShowing());
        // The family totals are the invested amount, the maturity amount and the expected interest
        // over all deposits.
        assertEquals(Config.convert(sum(fd, "Amount", null, null)), FixedDepositFamily.inv.getText().toString());
        assertEquals(Config.convert(sum(fd, "MATURITYAMOUNT", null, null)), FixedDepositFamily.market.getText().toString());
        assertEquals(Config.convert(sum(fd, "EXPECTEDINT", null, null)), FixedDepositFamily.net.getText().toString());

        // Tapping the first member stores its name under DEPNAME and moves to menu 12, whose total
        // covers only that member's deposits.
        TestSupport.tap(FixedDepositFamily.list, 0);
        String member = p.getString("DEPNAME", "");
        assertEquals(12, p.getInt("menu", 0));
        TestSupport.waitFor(() -> !FixedDepositFamily.progress.isShowing());
        assertEquals(Config.convert(sum(fd, "Amount", "DepName", member)), FixedDepositFamily.inv.getText().toString());

        // Tapping the first scheme opens its detail, 69; each server row for the scheme stored in
        // SCRIPNAME must agree with the shown maturity amount and date.
        TestSupport.tap(FixedDepositFamily.list, 0);
        assertEquals(69, p.getInt("menu", 0));
        View v = TestSupport.screen(a);
        String scheme = p.getString("SCRIPNAME", "");
        assertEquals(scheme, text(v, R.id.SchemeName));
        for (int i = 0; i < fd.length(); i++)
            if (fd.getJSONObject(i).getString("SchemeName").equals(scheme)) {
                assertEquals(Config.convert((long) fd.getJSONObject(i).getDouble("MATURITYAMOUNT")), text(v, R.id.MaturityAmount));
                assertEquals(fd.getJSONObject(i).getString("MATURITY_DATE"), text(v, R.id.MaturityDate));
            }
        // The PDF row opens 76, and back from it returns to 69.
        v.findViewById(R.id.PDF_layout).performClick();
        TestSupport.idle();
        assertEquals(76, p.getInt("menu", 0));
        pdfShown("Fixed deposit receipt", scheme);
        a.onBackPressed();
        assertEquals(69, p.getInt("menu", 0));
    }

    @Test
    public void generalInsuranceTotalsDetailAndPdfBackToThePolicy() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        JSONArray gi = new JSONArray(ask(Config.GI_Details, "userid", "asha"));
        assertTrue(gi.length() >= 2);
        UserMenuActivity a = TestSupport.openMenu(21);
        TestSupport.waitFor(() -> !GIFamily.progress.isShowing());
        assertEquals(Config.convert(sum(gi, "Risk Coverage", null, null)), GIFamily.SumAssured.getText().toString());
        assertEquals(Config.convert(sum(gi, "Premium Amount", null, null)), GIFamily.PremiumAmt.getText().toString());

        // menuback is set to 0 before the policy opens; back from its PDF must still land on the
        // policy, 22.
        p.edit().putInt("menuback", 0).commit();
        // Tapping the second row, index 1, opens that policy with its holder's name as the title.
        TestSupport.tap(GIFamily.list, 1);
        assertEquals(22, p.getInt("menu", 0));
        assertEquals(gi.getJSONObject(1).getString("Holder Name"), UserMenuActivity.Title.getText().toString());
        View v = TestSupport.screen(a);
        assertEquals(gi.getJSONObject(1).getString("Policy No"), text(v, R.id.PolicyNo));
        v.findViewById(R.id.PDF_layout).performClick();
        TestSupport.idle();
        assertEquals(28, p.getInt("menu", 0));
        pdfShown("Policy schedule", gi.getJSONObject(1).getString("Policy No"));
        a.onBackPressed();
        assertEquals(22, p.getInt("menu", 0));
    }

    @Test
    public void aPolicyScreenRestoredInANewProcessOpensTheStartScreen() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        // The controller is kept so that this activity's state can be saved later.
        ActivityController<UserMenuActivity> c = Robolectric.buildActivity(UserMenuActivity.class).setup();
        // displayView is static and switches the screen straight to code 21.
        UserMenuActivity.displayView(21);
        TestSupport.waitFor(() -> !GIFamily.progress.isShowing());
        TestSupport.tap(GIFamily.list, 1);
        assertEquals(22, p.getInt("menu", 0));
        Bundle state = new Bundle();
        // The activity is paused and stopped before its state is saved, the order the system uses.
        c.pause().stop().saveInstanceState(state);
        // Clearing the static list leaves no policies in memory, as in a new process; the activity
        // rebuilt from the saved state must open menu 0, not the policy detail.
        GIFamilyList.giFamilyListModel.clear();
        Robolectric.buildActivity(UserMenuActivity.class).setup(state);
        TestSupport.idle();
        assertEquals(0, p.getInt("menu", -1));
    }

    @Test
    public void lifeInsuranceByMemberPoliciesDetailAndPdf() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        JSONArray li = new JSONArray(ask(Config.LI_Details, "userid", "asha"));
        UserMenuActivity a = TestSupport.openMenu(47);
        // Life insurance, code 47, uses the same GIFamily views as general insurance.
        TestSupport.waitFor(() -> !GIFamily.progress.isShowing());
        assertEquals(Config.convert(sum(li, "Sum Assured", null, null)), GIFamily.SumAssured.getText().toString());
        assertEquals(Config.convert(sum(li, "Premium Amount", null, null)), GIFamily.PremiumAmt.getText().toString());
        assertEquals(2, GIFamily.list.getAdapter().getItemCount());

        TestSupport.tap(GIFamily.list, 0);
        String member = p.getString("DEPNAME", "");
        assertEquals("Asha Mehta", member);
        TestSupport.waitFor(() -> !GIFamily.progress.isShowing());
        // At member level the list still holds two policies, but the total covers only that
        // holder.
        assertEquals(2, GIFamily.list.getAdapter().getItemCount());
        assertEquals(Config.convert(sum(li, "Sum Assured", "Holder Name", member)), GIFamily.SumAssured.getText().toString());

        // The first policy opens detail 68; its term is shown with " Years" added, and the vehicle
        // number row is hidden.
        TestSupport.tap(GIFamily.list, 0);
        assertEquals(68, p.getInt("menu", 0));
        View v = TestSupport.screen(a);
        assertEquals(li.getJSONObject(0).getString("Policy No"), text(v, R.id.PolicyNo));
        assertEquals(li.getJSONObject(0).getString("Term") + " Years", text(v, R.id.PeriodYear));
        assertEquals(View.GONE, v.findViewById(R.id.VehicleNolayout).getVisibility());
        v.findViewById(R.id.PDF_layout).performClick();
        TestSupport.idle();
        pdfShown(li.getJSONObject(0).getString("Policy No"));
        // One back from the PDF returns to 68; two more go through the member level to 47.
        a.onBackPressed();
        assertEquals(68, p.getInt("menu", 0));
        a.onBackPressed();
        a.onBackPressed();
        assertEquals(47, p.getInt("menu", 0));
    }

    @Test
    public void aClientWithoutHoldingsSeesNoData() throws Exception {
        // A second client with products 1, 5 and 15 and no holdings; for deposits, general
        // insurance and life insurance, the no-data view shows and the list is hidden.
        TestSupport.userSession("arjun", "arjun@123", "C202", "C201", "Arjun Rao", "1,5,15");
        for (int code : new int[]{11, 21, 47}) {
            TestSupport.openMenu(code);
            // The for-each variable is a fresh effectively final value on each pass, so the lambda
            // can read code.
            TestSupport.waitFor(() -> !(code == 11 ? FixedDepositFamily.progress : GIFamily.progress).isShowing());
            assertEquals(View.VISIBLE, (code == 11 ? FixedDepositFamily.nodata : GIFamily.nodata).getVisibility());
            assertEquals(View.GONE, (code == 11 ? FixedDepositFamily.list : GIFamily.list).getVisibility());
        }
    }

    @Test
    public void aServerErrorShowsTheAlert() throws Exception {
        TestSupport.userSession();
        // The block runs with LI_Details made unavailable; the alert the screen shows must mention
        // 404.
        TestSupport.withoutMethod(Config.LI_Details, () -> {
            TestSupport.openMenu(47);
            TestSupport.waitFor(() -> !GIFamily.progress.isShowing());
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("404"));
    }
}
