/*
 * Checks the business and renewal report screens for three product families and their drill-down
 * from a grouped list to items to one record's detail. A report is run by choosing a grouping,
 * writing the from and to dates, and dismissing the to-date picker, which starts the report task.
 * The helpers then wait for that task's progress dialog to close. Rows are read as "name=total"
 * and the detail panel as alternating label and value texts, so one expected string covers a whole
 * screen. Other tests cover the date pickers bounding each other, search filtering, and the ARB
 * and admin shells that host the same reports under other menu codes.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Api.GI_Business_Renewal;

/** GI (42/43-44-45-46), FD (59/60-61-62-63) and Life (49/50-51-52-53) business and renewal reports. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRenewalTest {
    /**
     * The current test's activity, set by report or directly; text, detail and screen lookups all
     * read from it.
     */
    private AppCompatActivity a;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void session() throws Exception {
        // Every test starts from a fresh user session that also holds LabelColor.
        TestSupport.userSession().edit().putString("LabelColor", "#B0262E").commit();
    }

    private String text(int id) {
        // Ids are looked up in the current content view that TestSupport.screen returns.
        return ((TextView) TestSupport.screen(a).findViewById(id)).getText().toString();
    }

    /** Waits for the report task that the picker's dismissal starts (its progress dialog) to end. */
    private static void dismissAndWait() {
        // Closing the open picker is what starts the report.
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.idle();
        // Taken after idling, so the latest dialog is the task's progress dialog rather than the
        // picker just closed.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !progress.isShowing());
    }

    /** Opens the menu code, picks a grouping, then reruns the report for the range through the picker's dismissal. */
    private RecyclerView report(int code, int grouping, String from, String to) {
        return report(() -> TestSupport.openMenu(code), grouping, from, to);
    }

    /**
     * The supplier provides the activity, so the same steps run on a screen already opened by the
     * caller or inside the ARB and admin shells.
     */
    private RecyclerView report(Supplier<AppCompatActivity> shell, int grouping, String from, String to) {
        a = shell.get();
        TestSupport.screen(a).findViewById(grouping).performClick();
        TestSupport.idle();
        EditText f = TestSupport.screen(a).findViewById(R.id.from_date), t = TestSupport.screen(a).findViewById(R.id.to_date);
        f.setText(from);
        t.setText(to);
        // Tapping the to-date field opens its picker; the dates set above are already in place
        // when it closes.
        t.performClick();
        dismissAndWait();
        return TestSupport.screen(a).findViewById(R.id.rview);
    }

    private String row(RecyclerView list, int i) {
        View v = TestSupport.row(list, i);
        return ((TextView) v.findViewById(R.id.Name)).getText() + "=" + ((TextView) v.findViewById(R.id.Total)).getText();
    }

    private String detail() {
        StringBuilder b = new StringBuilder();
        LinearLayout d = TestSupport.screen(a).findViewById(R.id.Detail);
        // Children alternate label and value: even indexes get "=" and odd ones ";", so "Client
        // Name", "Vikram Mehta" reads "Client Name=Vikram Mehta;".
        for (int i = 0; i < d.getChildCount(); i++) b.append(((TextView) d.getChildAt(i)).getText()).append(i % 2 == 0 ? "=" : ";");
        return b.toString();
    }

    @Test
    public void giBusinessCompanyWiseToPolicy() {
        // Only one company has business in the 2026 range.
        RecyclerView list = report(42, R.id.CompanyWise, "01/01/2026", "31/12/2026");
        assertEquals("Business - Company Wise", UserMenuActivity.Title.getText().toString());
        assertEquals("Company Name", GIBusinessRenewalCPCWise.TitleName.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Omega General Insurance=36,300", row(list, 0));
        TestSupport.tap(list, 0);
        // Tapping a company moves to screen 45, which lists its policies.
        assertEquals(45, TestSupport.prefs().getInt("menu", 0));
        assertEquals("Omega General Insurance", UserMenuActivity.Title.getText().toString());
        // The company total is the sum of its two policies, 24,500 + 11,800 = 36,300, shown with
        // Indian digit grouping.
        assertEquals("Premium: 36,300", text(R.id.Total));
        RecyclerView policies = TestSupport.screen(a).findViewById(R.id.rview);
        assertEquals(2, policies.getAdapter().getItemCount());
        TestSupport.tap(policies, 1);
        // Tapping a policy opens the detail screen 46.
        assertEquals(46, TestSupport.prefs().getInt("menu", 0));
        assertEquals("Client Name=Vikram Mehta;Policy Name=Motor Comprehensive;Policy No=MC-2026-0102;Company=Omega General Insurance;"
                + "Risk Start Date=15/06/2026;Risk End Date=14/06/2027;Premium=11,800;Sum Insured=6,50,000;Frequency=Yearly;", detail());
    }

    @Test
    public void searchFiltersAndEmptySearchShowsNoData() {
        RecyclerView list = report(43, R.id.ClientWise, "01/01/2026", "31/12/2027");
        assertEquals("Asha Mehta=24,500", row(list, 0));
        assertEquals("Vikram Mehta=11,800", row(list, 1));
        TextView search = TestSupport.screen(a).findViewById(R.id.Search);
        search.setText("VIK");
        // "VIK" matches Vikram Mehta regardless of case, leaving one entry in the filtered model
        // list.
        assertEquals(1, GI_Business_Renewal.modelTypeWiseList.size());
        search.setText("zzz");
        // A search with no match hides the list and shows NoDataFound instead.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, GIBusinessRenewalCPCWise.NoDataFound.getVisibility());
        // Clearing the search brings back both clients.
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void fdRenewalCompanyWiseToDeposit() {
        // Opened first so the grouping label can be checked, then reused through the supplier.
        a = TestSupport.openMenu(60);
        // On this screen the PolicyWise grouping is labelled for fixed deposits.
        assertEquals("Fixed Deposit Wise", text(R.id.PolicyWise));
        RecyclerView list = report(() -> a, R.id.CompanyWise, "01/01/2027", "31/12/2027");
        assertEquals("Renewal - Company Wise", UserMenuActivity.Title.getText().toString());
        assertEquals("Delta Finance Ltd=3,00,000", row(list, 0));
        TestSupport.tap(list, 0);
        assertEquals("Amount: 3,00,000", text(R.id.Total));
        TestSupport.tap(TestSupport.screen(a).findViewById(R.id.rview), 0);
        // A deposit row opens detail screen 63.
        assertEquals(63, TestSupport.prefs().getInt("menu", 0));
        assertEquals("Client Name=Asha Mehta;FD Name=Delta Finance Cumulative FD;FD No=FDR-7781;Company=Delta Finance Ltd;"
                + "Deposit Date=01/04/2024;Maturity Date=01/04/2027;Amount=2,00,000;Maturity Amount=2,50,680;Interest Rate=7.60;", detail());
    }

    @Test
    public void lifeRenewalCompanyWiseToPolicy() {
        RecyclerView list = report(50, R.id.CompanyWise, "01/01/2027", "31/03/2027");
        assertEquals("Renewal - Company Wise", UserMenuActivity.Title.getText().toString());
        // Companies appear in this order, with Tau first, which the tap below relies on.
        assertEquals("Tau Life Insurance=50,200", row(list, 0));
        assertEquals("Upsilon Life Insurance=12,500", row(list, 1));
        TestSupport.tap(list, 0);
        assertEquals("Tau Life Insurance", UserMenuActivity.Title.getText().toString());
        TestSupport.tap(TestSupport.screen(a).findViewById(R.id.rview), 1);
        // The second policy row opens detail screen 53.
        assertEquals(53, TestSupport.prefs().getInt("menu", 0));
        assertEquals("Client Name=Vikram Mehta;Plan Name=Money Back Plan;Policy No=MB-77703;Company=Tau Life Insurance;"
                + "Start Date=20/01/2022;Due Date=20/01/2027;Premium=32,000;Sum Assured=8,00,000;Frequency=Yearly;", detail());
    }

    @Test
    public void pickersKeepFromBeforeTo() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        // Runs the same picker checks on the FD and Life report screens.
        for (int code : new int[]{59, 49}) {
            a = TestSupport.openMenu(code);
            TestSupport.screen(a).findViewById(R.id.ClientWise).performClick();
            TestSupport.idle();
            EditText from = TestSupport.screen(a).findViewById(R.id.from_date), to = TestSupport.screen(a).findViewById(R.id.to_date);
            to.setText("15/03/2027");
            from.performClick();
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The from-date picker's latest allowed date is the current to date.
            assertEquals(f.parse("15/03/2027").getTime(), d.getDatePicker().getMaxDate());
            d.dismiss();
            from.setText("02/01/2027");
            to.performClick();
            d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The to-date picker's earliest allowed date is the current from date.
            assertEquals(f.parse("02/01/2027").getTime(), d.getDatePicker().getMinDate());
            // Closing the to-date picker runs the report, so its task is awaited before the next
            // screen opens.
            dismissAndWait();
        }
    }

    @Test
    public void arbShellRenewalHoldsOnlyItsClients() {
        TestSupport.arbSession();
        RecyclerView list = report(() -> AdminTest.open(ARBClientMenuActivity.class, 28), R.id.CompanyWise, "01/01/2026", "31/12/2027");
        // Choosing a grouping in the ARB shell moves from 28 to 29.
        assertEquals(29, TestSupport.prefs().getInt("menu", 0));
        assertEquals(1, list.getAdapter().getItemCount());
        // Only this shell's clients count, so one company shows where the user session shows more.
        assertEquals("Omega General Insurance=36,300", row(list, 0));
        TestSupport.tap(list, 0);
        TestSupport.tap(TestSupport.screen(a).findViewById(R.id.rview), 0);
        assertEquals(31, TestSupport.prefs().getInt("menu", 0));
        // Child 10 is the sixth label, the same position Risk End Date holds in the user-side
        // policy detail.
        assertEquals("Risk End Date", ((TextView) ((LinearLayout) TestSupport.screen(a).findViewById(R.id.Detail)).getChildAt(10)).getText().toString());
    }

    @Test
    public void adminShellFdBusinessOfTheDistributor() {
        TestSupport.adminSession();
        RecyclerView list = report(() -> AdminTest.open(AdminMenuActivity.class, 41), R.id.CompanyWise, "01/01/2022", "31/12/2026");
        assertEquals("Delta Finance Ltd=3,00,000", row(list, 0));
        assertEquals("Epsilon Housing Finance Ltd=3,00,000", row(list, 1));
        TestSupport.tap(list, 1);
        // The admin shell's drill-down uses codes 44 and then 45 for the deposit list and detail.
        assertEquals(44, TestSupport.prefs().getInt("menu", 0));
        TestSupport.tap(TestSupport.screen(a).findViewById(R.id.rview), 0);
        assertEquals(45, TestSupport.prefs().getInt("menu", 0));
        // The actual detail text is given as the failure message so a mismatch shows the whole
        // panel.
        assertTrue(detail(), detail().startsWith("Client Name=Neha Rao;FD Name=Epsilon Housing FD;FD No=FDR-9001;"));
    }
}
