/*
 * Robolectric tests for the admin shell that also serve as the helper library for ARBTest. admin
 * builds the session, open builds a shell and jumps to a menu code, and row binds a list position
 * without layout. alert, toast and noProgress poll Robolectric's shadow dialogs and toasts. Each
 * test asks the test server directly for the expected data, opens a screen, waits on that screen's
 * static views and compares. Several blocks run offline or without a server method to check the
 * failure alerts and that progress dialogs still close.
 */
package melnenix.myproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.SharedPreferences;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.*;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.Presenter.DownloadPresenter;
import melnenix.myproject.Webservice.GetAumAmcWise;
import melnenix.myproject.Webservice.GetSIPDashboard;
import melnenix.myproject.Webservice.SIP_Scheme;
import server.ReplacementServer;

/** The admin shell, dashboard, AUM, SIP report, client list with its reports and the client logins. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /** The admin session for the server data's admin, with these admin products. */
    static SharedPreferences admin(String products) {
        // The product list is overwritten on every call, so a test can show or hide product-gated
        // items by passing 9 or leaving it out, as the income-tax tests do.
        SharedPreferences p = TestSupport.adminSession();
        p.edit().putString(Config.pref_AdminProduct, products).commit();
        return p;
    }

    static <T extends AdminMenuActivity> T open(Class<T> shell, int code) {
        // setup runs the activity through create, start and resume. Idling before and after the
        // jump lets the first screen's tasks and fragment transactions run. Code 0 keeps the
        // shell's default dashboard.
        T a = Robolectric.buildActivity(shell).setup().get();
        TestSupport.idle();
        if (code != 0) AdminMenuActivity.displayView(code);
        TestSupport.idle();
        return a;
    }

    /** The row view of a list position (bound without a layout pass). */
    static ViewGroup row(RecyclerView list, int position) {
        // A fresh holder is created and bound directly, so the row shows the adapter's data
        // although nothing is laid out; clicks on its views run the adapter's listeners.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, position);
        return (ViewGroup) h.itemView;
    }

    /** Waits for a shown alert whose message holds part; gives the message. */
    static String alert(String part) {
        // One-element array so the polling lambda can pass the message out.
        String[] m = new String[1];
        TestSupport.waitFor(() -> {
            // Every shown dialog is scanned on each poll, so when several alerts match, the last
            // match in the scan is returned.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(part))
                    m[0] = String.valueOf(shadowOf((AlertDialog) d).getMessage());
            return m[0] != null;
        });
        return m[0];
    }

    static boolean noProgress() {
        // True only when every ProgressDialog that has been shown is now closed.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    static String toast() {
        // Returns the latest toast, which may be left over from an earlier step unless ShadowToast
        // was reset.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shellCodesBackAndClientListReload() throws Exception {
        SharedPreferences p = admin("1,2,5,15");
        // A controller is kept, unlike in open, so the same activity can be paused and resumed
        // later.
        ActivityController<AdminMenuActivity> c = Robolectric.buildActivity(AdminMenuActivity.class).setup();
        TestSupport.idle();
        AdminMenuActivity a = c.get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof DashBoard);
        int notes = new JSONArray(TestSupport.ask("GetNotification", "DistributorCode", p.getString("Client_ID", ""))).length();
        // Once its frame is visible, the notification counter must equal the number of
        // notifications the server returns.
        TestSupport.waitFor(() -> AdminMenuActivity.frame.getVisibility() == View.VISIBLE);
        assertEquals(notes + "", AdminMenuActivity.counter.getText().toString());

        ((ViewGroup) a.findViewById(R.id.rows)).findViewWithTag("27").performClick();
        // Tag 27 must open the general-insurance business renewal screen with the title Business.
        TestSupport.idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof GIBusinessRenewal);
        assertEquals("Business", AdminMenuActivity.Title.getText().toString());
        a.onBackPressed();
        TestSupport.idle();
        assertEquals(0, p.getInt("menu", -1));

        AdminMenuActivity.displayView(3);
        TestSupport.idle();
        Object before = a.getSupportFragmentManager().findFragmentById(R.id.container_body);
        // Sets the values UserMenuActivity.Back() leaves behind, so the resume below must rebuild
        // the client list.
        p.edit().putInt("menu", 3).putBoolean("api_call", true).commit();   // as UserMenuActivity.Back() leaves it
        c.pause().resume();
        TestSupport.idle();
        Object after = a.getSupportFragmentManager().findFragmentById(R.id.container_body);
        // A different ClientList instance shows the fragment was replaced, not reused; api_call
        // must be cleared afterwards.
        assertTrue(after instanceof ClientList && after != before);
        assertFalse(p.getBoolean("api_call", true));
    }

    @Test
    public void dashboardAumAndSipBook() throws Exception {
        String dc = admin("1").getString("Client_ID", "");
        JSONArray amcs = new JSONArray(TestSupport.ask("GetAumAmcWise", "DistributorCode", dc, "fromdate", DashBoard.today()));
        JSONObject sip = new JSONArray(TestSupport.ask("GetSIPDashboard", "DistributorCode", dc)).getJSONObject(0);
        assertTrue(amcs.length() >= 2);
        long total = 0, equity = 0;
        for (int i = 0; i < amcs.length(); i++) {
            // Both sums truncate after each addition. For example, EQUITY values 5.5 and 4.8 give
            // 5 and then 9, matching the screen's long totals.
            total = (long) (total + amcs.getJSONObject(i).getDouble("Total"));
            equity = (long) (equity + amcs.getJSONObject(i).getDouble("EQUITY"));
        }
        AdminMenuActivity a = open(AdminMenuActivity.class, 0);
        TestSupport.waitFor(() -> DashBoard.Nos.getText().length() > 0 && DashBoard.chart.getVisibility() == View.VISIBLE);
        assertEquals(Config.convert(total), DashBoard.Total.getText().toString());
        assertEquals(Config.convert(equity), DashBoard.Equity.getText().toString());
        // The pie chart must hold three entries.
        assertEquals(3, DashBoard.chart.getData().getEntryCount());
        assertEquals(Config.convert((long) sip.getDouble("AMOUNT")), DashBoard.Amount_txt.getText().toString());
        assertEquals(sip.getLong("Column1") + "", DashBoard.Nos.getText().toString());
        TestSupport.offline(() -> {
            new GetSIPDashboard(a).execute(dc);
            alert("check your internet connection");
        });
    }

    @Test
    public void aumInChosenOrder() {
        // Filter type 1 must list AMC names in ascending order.
        admin("1").edit().putInt("TypeOfFilter", 1).commit();
        AdminMenuActivity a = open(AdminMenuActivity.class, 1);
        TestSupport.waitFor(() -> AUM.list.getAdapter() != null && AUM.list.getAdapter() == GetAumAmcWise.adp);
        List<String> names = new ArrayList<>();
        for (GetAumBusinessWiseModel m : GetAumAmcWise.Copy_getAumAmcWiseModels) names.add(m.getAMCName());
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        assertTrue(names.size() >= 2);
        assertEquals(sorted, names);

        // The old adapter is kept so the wait ends only after the re-sort has built a new one.
        Object old = GetAumAmcWise.adp;
        ((ViewGroup) a.findViewById(R.id.options)).getChildAt(2).performClick();   // total, low to high
        TestSupport.waitFor(() -> GetAumAmcWise.adp != old && AUM.list.getAdapter() == GetAumAmcWise.adp);
        // The third option stores filter type 3 and orders by total ascending; equal neighbours
        // pass the check.
        assertEquals(3, AdminMenuActivity.pref.getInt("TypeOfFilter", 0));
        List<GetAumBusinessWiseModel> rows = GetAumAmcWise.Copy_getAumAmcWiseModels;
        for (int i = 1; i < rows.size(); i++) assertTrue(rows.get(i - 1).getTotal() <= rows.get(i).getTotal());
    }

    @Test
    public void sipReportByClient() throws Exception {
        JSONArray sips = new JSONArray(TestSupport.ask("GetSIPScheme", "DistributorCode", admin("1").getString("Client_ID", "")));
        Set<String> clients = new HashSet<>();
        for (int i = 0; i < sips.length(); i++) clients.add(sips.getJSONObject(i).getString("CLIENTNAME"));
        assertTrue(clients.size() >= 2);
        open(AdminMenuActivity.class, 2);
        TestSupport.waitFor(() -> Admin_SIPFamily.list.getAdapter() != null);
        // The family list has one row per client name, while SIP_Scheme keeps every SIP row. For
        // example, five SIPs of two clients give two rows and five models.
        assertEquals(clients.size(), Admin_SIPFamily.list.getAdapter().getItemCount());
        assertEquals(sips.length(), SIP_Scheme.modelSip.size());
    }

    @Test
    public void clientListLoginDetailsAndReports() throws Exception {
        JSONObject first = new JSONArray(TestSupport.ask("GetClientList", "DistributorCode", admin("1,9").getString("Client_ID", ""))).getJSONObject(0);
        AdminMenuActivity a = open(AdminMenuActivity.class, 3);
        TestSupport.waitFor(() -> ClientList.list.getAdapter() != null);
        // The first child of the item is its header. Header child 0 shows the name, child 2
        // expands item child 2, and child 3 opens the report sheet.
        ViewGroup item = row(ClientList.list, 0), head = (ViewGroup) item.getChildAt(0);
        assertEquals(first.getString("ClientName"), ((TextView) head.getChildAt(0)).getText().toString());
        head.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, item.getChildAt(2).getVisibility());

        // A direct login from the row must stop at the expired subscription with the toast and a
        // closed dialog.
        item.findViewById(R.id.ll).performClick();   // LoginDirect: the subscription check stays
        assertEquals(a.getString(R.string.expire_subscription), toast());
        assertFalse(ClientList.progress.isShowing());

        head.getChildAt(3).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Product 9 in the admin products makes the income-tax section visible in the sheet.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.IncomeTaxreportLayout).getVisibility());
        sheet.findViewById(R.id.FolioSummaryEmail).performClick();
        alert("Email sent successfully.");
        // The same list object is read again in the wait below, which relies on its size growing
        // as the mail tasks finish.
        List<server.Store.Row> outbox = ReplacementServer.store().all("outbox");
        assertEquals(first.getString("Email1"), outbox.get(outbox.size() - 1).s("to"));
        int sent = outbox.size();   // the gains report's mail goes to the same client, named by its login
        head.getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.LongTermShortTermReportTaxreportEmail).performClick();
        // Waits for a new mail and for the progress dialog to close before checking the recipient.
        TestSupport.waitFor(() -> outbox.size() > sent && AdminTest.noProgress());
        assertEquals(first.getString("Email1"), outbox.get(outbox.size() - 1).s("to"));

        head.getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.FolioSummaryView).performClick();
        // The view mode opens a WebView dialog; its last loaded URL must point at the
        // folio-summary report.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.web) != null);
        Dialog view = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf((WebView) view.findViewById(R.id.web)).getLastLoadedUrl().contains("/reports/folio-summary"));
        view.findViewById(R.id.Dowload).performClick();
        // The download alert carries the saved file's path after its prefix.
        String saved = alert("File Download : ").substring("File Download : ".length());
        // ISO-8859-1 maps each byte to one char, so the PDF header and the embedded client name
        // can be checked as text.
        String pdf = new String(Files.readAllBytes(Paths.get(saved)), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains(first.getString("ClientName")));
        TestSupport.waitFor(AdminTest::noProgress);
    }

    @Test
    public void incomeTaxNeedsProductNine() {
        admin("1,2");
        open(AdminMenuActivity.class, 3);
        TestSupport.waitFor(() -> ClientList.list.getAdapter() != null);
        ((ViewGroup) row(ClientList.list, 0).getChildAt(0)).getChildAt(3).performClick();
        // Without product 9 the income-tax section must stay hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.IncomeTaxreportLayout).getVisibility());
    }

    @Test
    public void clientLoginsAndView() throws Exception {
        int logins = new JSONArray(TestSupport.ask("GetClientLogins", "DistributorCode", admin("1").getString("Client_ID", ""))).length();
        AdminMenuActivity a = open(AdminMenuActivity.class, 4);
        // Code 4 starts AdminClientMenuActivity by intent, so the test builds that activity from
        // the started intent.
        Robolectric.buildActivity(AdminClientMenuActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> AdminClientMenuActivity.list.getAdapter() != null);
        assertEquals(logins, AdminClientMenuActivity.list.getAdapter().getItemCount());
        // The count label must match the number of logins the server returns.
        assertEquals(logins + "", AdminClientMenuActivity.Total.getText().toString());
        ((ViewGroup) row(AdminClientMenuActivity.list, 0).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(a.getString(R.string.expire_subscription), toast());
        assertFalse(AdminClientMenuActivity.progress.isShowing());
        // Offline, the same tap must alert about the connection and still close the progress
        // dialog.
        TestSupport.offline(() -> {
            ((ViewGroup) row(AdminClientMenuActivity.list, 0).getChildAt(0)).getChildAt(2).performClick();
            alert("check your internet connection");
        });
        assertFalse(AdminClientMenuActivity.progress.isShowing());
    }

    @Test
    public void ltstReportWithoutAnswer() throws Exception {
        admin("1,9");
        open(AdminMenuActivity.class, 3);
        TestSupport.waitFor(() -> ClientList.list.getAdapter() != null);
        ((ViewGroup) row(ClientList.list, 0).getChildAt(0)).getChildAt(3).performClick();
        // Offline, the gains-report email must alert and leave no progress dialog open.
        TestSupport.offline(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.LongTermShortTermReportTaxreportEmail).performClick();
            alert("check your internet connection");
            TestSupport.waitFor(AdminTest::noProgress);
        });
    }

    @Test
    public void aumWithoutHoldingsNoRecord() {
        // A distributor code with no data must give AUM its no-record view and hide the list.
        admin("1").edit().putString("Client_ID", "NOBODY").commit();
        open(AdminMenuActivity.class, 1);
        TestSupport.waitFor(() -> AUM.norecord.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, AUM.list.getVisibility());
    }

    @Test
    public void serverErrorsAndFailedDownload() throws Exception {
        admin("1");
        AdminMenuActivity a = open(AdminMenuActivity.class, 0);
        TestSupport.waitFor(AdminTest::noProgress);
        // Downloading a missing PDF must alert with Not Found and close its dialog.
        new DownloadPresenter(a).downloadPDF("http://www.mobileapi.example/reports/none.pdf", 0);
        alert("Not Found");
        TestSupport.waitFor(AdminTest::noProgress);
        // Without the AUM method the server's 404 must show as an alert starting with Server
        // error.
        TestSupport.withoutMethod(Config.GetAumAmcWise, () -> {
            AdminMenuActivity.displayView(1);
            assertTrue(alert("(404)").startsWith("Server error"));
        });
    }
}
