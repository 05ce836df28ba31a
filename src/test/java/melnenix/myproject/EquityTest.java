/*
 * Robolectric tests for the equity screens: family, member and holding views, a scrip view that
 * merges members, the ledger and its download, capital gains, and date-wise transactions. Most
 * expected numbers are fixed values worked from the test server's data, with the arithmetic in the
 * comments beside them. Report screens first load a default range; year2025 then sets financial
 * year 2025-26 and reloads. Each check waits for the screen's static progress dialog to close
 * after every load. Server failures are set up by wrapping the call in TestSupport.withoutMethod,
 * after which an alert naming 404 is expected.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Api.DownloadFile;
import melnenix.myproject.Fragment.Equity.DateWiseTranscation;
import melnenix.myproject.Fragment.Equity.EquityFamily;
import melnenix.myproject.Fragment.Equity.EquityScheme;
import melnenix.myproject.Fragment.Equity.LTCGDep;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.Fragment.Equity.Scrip.EquityScripScheme;
import melnenix.myproject.Fragment.Equity.Scrip.Api.EquityScripSchemeList;
import server.ReplacementServer;
import server.Store;

/** Equity (15-16-56), equity scrip (78-79-80), ledger (71), capital gains (54-55-57), date-wise (58). */
@RunWith(RobolectricTestRunner.class)
public class EquityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Sets the range of financial year 2025-26 and closes the to-date picker, which runs the report again. */
    private static void year2025(EditText from, EditText to) {
        // Dates are typed as dd/MM/yyyy, the format the date-wise test also parses.
        from.setText("01/04/2025");
        to.setText("31/03/2026");
        to.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.idle();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 keeps every byte as one char, so the served file can be compared exactly
            // with the saved one read the same way.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void equityFamilySchemeAndHoldingDetail() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        UserMenuActivity a = TestSupport.openMenu(15);
        TestSupport.waitFor(() -> !EquityFamily.progress.isShowing());
        // Kappa 120 x 212.40 + Lambda 40 x 1450 (Asha) + Mu 200 x 88.20 (Vikram); values at the last prices
        assertEquals("1,01,128", EquityFamily.inv.getText().toString());
        // Net is market less invested: 1,12,600 - 1,01,128 = 11,472.
        assertEquals("1,12,600", EquityFamily.market.getText().toString());
        assertEquals("11,472", EquityFamily.net.getText().toString());
        // Two rows, one for each family member holding shares.
        assertEquals(2, EquityFamily.list.getAdapter().getItemCount());

        TestSupport.tap(EquityFamily.list, 0);
        assertEquals("Asha Mehta", p.getString("DEPNAME", ""));
        TestSupport.waitFor(() -> !EquityScheme.progress.isShowing());
        // The first member's invested amount: 120 x 212.40 + 40 x 1450 = 25,488 + 58,000 = 83,488.
        assertEquals("83,488", EquityScheme.inv.getText().toString());
        assertEquals(2, EquityScheme.list.getAdapter().getItemCount());

        // The second holding row opens its detail, 56, with the scrip name as the title.
        TestSupport.tap(EquityScheme.list, 1);
        assertEquals(56, p.getInt("menu", 0));
        assertEquals("Lambda Software Ltd", UserMenuActivity.Title.getText().toString());
        View v = TestSupport.screen(a);
        assertEquals("40", text(v, R.id.Qty));
        assertEquals("10", text(v, R.id.PledgeQty));
        assertEquals("1450.00", text(v, R.id.AvgPrice));
        assertEquals("64,492", text(v, R.id.MarketValue));
        // Net P/L is market value less cost: 64,492 - 40 x 1450 = 6,492.
        assertEquals("6,492", text(v, R.id.NETPL));
        a.onBackPressed();
        assertEquals(16, p.getInt("menu", 0));
    }

    @Test
    public void equityScripMergesMembersAndKeepsEachMembersOwnRow() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        // An extra row for a second client, C102, is added to the server's equity table only while
        // the screen loads; finally removes it even if the load fails, so later tests see the
        // usual data.
        Store.Row extra = new Store.Row().with("DistributorCode", "D100").with("ClientCd", "C102").with("ScripCode", "INE001")
                .with("SchemeName", "Kappa Power Ltd").with("Qty", "30").with("PledgeQty", "5").with("AvgPrice", "250.00")
                .with("Rate", "268.15").with("BuyDate", "01/08/2024");
        ReplacementServer.store().all("equity").add(extra);
        UserMenuActivity a;
        try {
            a = TestSupport.openMenu(78);
            TestSupport.waitFor(() -> !EquityScripScheme.progress.isShowing());
        } finally {
            ReplacementServer.store().all("equity").remove(extra);
        }
        // 1,01,128 + 30 x 250 = 1,08,628, the family total plus the extra row.
        assertEquals("1,08,628", EquityScripScheme.inv.getText().toString());
        // Three rows, one for each scrip, with the extra row merged into the existing row for the
        // same scrip.
        assertEquals(3, EquityScripScheme.list.getAdapter().getItemCount());
        // The merged row's amount is the first member's 120 x 212.40 = 25,488 plus the extra 30 x
        // 250 = 7,500, which is 32,988.
        assertEquals(25488 + 7500, EquityScripSchemeList.equitySchemeListModel.get(0).getAmount());
        // weighted: P/L (6690 + 544.50) on 32988, price (120 x 212.40 + 30 x 250) / 150
        assertEquals(21.93, EquityScripSchemeList.equitySchemeListModel.get(0).getABS(), 0.01);
        assertEquals(219.92, EquityScripSchemeList.equitySchemeListModel.get(0).getAvgPrice(), 0.001);

        // Tapping the merged row opens 79, which lists the two holders of that scrip.
        TestSupport.tap(EquityScripScheme.list, 0);
        assertEquals(79, p.getInt("menu", 0));
        View v = TestSupport.screen(a);
        assertEquals("32,988", text(v, R.id.inv));
        RecyclerView members = v.findViewById(R.id.list);
        assertEquals(2, members.getAdapter().getItemCount());

        // The first holder opens 80 and shows only their own 120 shares and 25,488, not the merged
        // figures.
        TestSupport.tap(members, 0);
        assertEquals(80, p.getInt("menu", 0));
        assertEquals("Asha Mehta", p.getString("DEPNAME", ""));
        v = TestSupport.screen(a);
        assertEquals("120", text(v, R.id.Qty));
        assertEquals("25,488", text(v, R.id.Amount));
        a.onBackPressed();
        assertEquals(79, p.getInt("menu", 0));
    }

    @Test
    public void ledgerOfAYearAndItsDownload() throws Exception {
        TestSupport.userSession();
        UserMenuActivity a = TestSupport.openMenu(71);
        TestSupport.waitFor(() -> !Ledger.progress.isShowing());
        // The Download button is shown for the ledger.
        assertEquals(View.VISIBLE, UserMenuActivity.Download.getVisibility());
        year2025(Ledger.from_date, Ledger.to_date);
        TestSupport.waitFor(() -> !Ledger.progress.isShowing());
        // Nine ledger entries fall in financial year 2025-26.
        assertEquals(9, Ledger.list.getAdapter().getItemCount());
        // funds, bills of buys and sells and a payout since 2019, both members
        assertEquals("1,03,572.00", Ledger.total.getText().toString());
        assertEquals("64,512.00", ((TextView) TestSupport.row(Ledger.list, 0).findViewById(R.id.amount)).getText().toString());

        // With geteqledger made unavailable, tapping Download must lead to an alert containing
        // "(404)".
        TestSupport.withoutMethod(Config.geteqledger, () -> {
            UserMenuActivity.Download.performClick();
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("(404)"));
        });
        // With the method restored, Download queues exactly one DownloadManager request, saved
        // under Documents/My Portfolio with the last path segment of its URL as the file name.
        UserMenuActivity.Download.performClick();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        TestSupport.waitFor(() -> shadowOf(dm).getRequestCount() == 1);
        String url = shadowOf(shadowOf(dm).getRequest(Ledger.downloadID)).getUri().toString();
        assertTrue(shadowOf(shadowOf(dm).getRequest(Ledger.downloadID)).getDestination().getPath()
                .endsWith("Documents/My Portfolio/" + url.substring(url.lastIndexOf('/') + 1)));
        // The served file is fetched directly, to check its text and to compare it with the saved
        // copy.
        String file = get(url);
        assertTrue(file.contains("Sold 80 Kappa Power Ltd @ 245.00") && file.contains("103572.00"));

        // as on a device (not the host's default), the public folders lie inside the external storage root
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // DownloadFile fetches the URL, saves it under Documents/My Portfolio and posts one
        // notification.
        new DownloadFile(a).execute(url);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "My Portfolio/" + url.substring(url.lastIndexOf('/') + 1));
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() -> shadowOf(nm).size() == 1);
        assertEquals(file, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1));

        // A missing file gives the "Something went wrong" toast, and the notification count stays
        // at 1.
        new DownloadFile(a).execute(url.replace(".pdf", "-missing.pdf"));
        TestSupport.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void capitalGainsByMemberScripAndLot() throws Exception {
        SharedPreferences p = TestSupport.userSession();
        UserMenuActivity a = TestSupport.openMenu(54);
        TestSupport.waitFor(() -> !LTCGDep.progress.isShowing());
        year2025(LTCGDep.from_date, LTCGDep.to_date);
        TestSupport.waitFor(() -> !LTCGDep.progress.isShowing());
        // Asha: Kappa 80 x (245 - 150) long, Omega 60 x 30 short and 40 x -20 long (held 393 days); Vikram: Mu 50 x 22 short
        assertEquals("9,700.00", LTCGDep.total.getText().toString());
        // Two rows, one for each member with gains.
        assertEquals(2, LTCGDep.list.getAdapter().getItemCount());
        // The first member's short term is 60 x 30 = 1,800, and long term is 80 x 95 - 40 x 20 =
        // 7,600 - 800 = 6,800.
        assertEquals("Short Term: 1,800.00   Long Term: 6,800.00", ((TextView) TestSupport.row(LTCGDep.list, 0).findViewById(R.id.detail)).getText().toString());

        // The first member opens 55, whose total is 1,800 + 6,800 = 8,600.
        TestSupport.tap(LTCGDep.list, 0);
        assertEquals(55, p.getInt("menu", 0));
        View v = TestSupport.screen(a);
        assertEquals("8,600.00", text(v, R.id.total));
        // The second scrip row stores its name under LTCGScripName; its lots total 60 x 30 - 40 x
        // 20 = 1,000.
        TestSupport.tap(v.findViewById(R.id.list), 1);
        assertEquals("Omega Textiles Ltd", p.getString("LTCGScripName", ""));
        v = TestSupport.screen(a);
        assertEquals("1,000.00", text(v, R.id.total));
        RecyclerView lots = v.findViewById(R.id.list);
        assertEquals(2, lots.getAdapter().getItemCount());
        assertTrue(((TextView) TestSupport.row(lots, 1).findViewById(R.id.detail)).getText().toString().endsWith("Long Term"));
        // The second lot is the long-term loss, 40 x -20 = -800.
        assertEquals("-800.00", ((TextView) TestSupport.row(lots, 1).findViewById(R.id.amount)).getText().toString());
        a.onBackPressed();
        assertEquals(55, p.getInt("menu", 0));
    }

    @Test
    public void dateWiseTransactionsAndTheFromDateBound() throws Exception {
        TestSupport.userSession();
        TestSupport.openMenu(58);
        // The first load covers the current financial year.
        TestSupport.waitFor(() -> !DateWiseTranscation.progress.isShowing());
        // nothing traded in the current financial year
        assertEquals(View.VISIBLE, DateWiseTranscation.nodata.getVisibility());
        year2025(DateWiseTranscation.from_date, DateWiseTranscation.to_date);
        TestSupport.waitFor(() -> !DateWiseTranscation.progress.isShowing());
        assertEquals(View.GONE, DateWiseTranscation.nodata.getVisibility());
        // Six transactions worth 86,340 in all fall in financial year 2025-26.
        assertEquals(6, DateWiseTranscation.list.getAdapter().getItemCount());
        assertEquals("86,340.00", DateWiseTranscation.total.getText().toString());

        // The from-date picker must not allow a date after the chosen to-date, 31/03/2026.
        DateWiseTranscation.from_date.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is parsed in the default time zone, and getMaxDate returns milliseconds, the
        // unit of getTime.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse("31/03/2026").getTime(), d.getDatePicker().getMaxDate());
    }

    @Test
    public void aServerErrorShowsTheAlert() throws Exception {
        TestSupport.userSession();
        // The capital gains method is made unavailable while screen 54 loads.
        TestSupport.withoutMethod(Config.EQ_LTCG, () -> {
            TestSupport.openMenu(54);
            TestSupport.waitFor(() -> !LTCGDep.progress.isShowing());
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("404"));
    }
}
