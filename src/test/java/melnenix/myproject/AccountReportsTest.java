/*
 * Robolectric tests for the user shell's password change, contact screen and F&O report screens.
 * Each test opens UserMenuActivity at a menu code through TestSupport and reads views by id. The
 * expected strings come from fixed server data, so the asserted numbers change with that data. The
 * password test edits the server's login store and restores it in a finally block, so later tests
 * still sign in with the old password.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Fragment.FO.FOReport;
import server.ReplacementServer;

/** Change password, contact us, F&O outstanding / trade / ledger and the fact sheet. */
@RunWith(RobolectricTestRunner.class)
public class AccountReportsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    private static String text(UserMenuActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Binds the row at position and returns its name, amount and detail texts, in that order.
     */
    private static String[] row(int position) {
        View v = TestSupport.row(FOReport.list, position);
        return new String[]{((TextView) v.findViewById(R.id.Name)).getText().toString(),
                ((TextView) v.findViewById(R.id.Amount)).getText().toString(),
                ((TextView) v.findViewById(R.id.Detail)).getText().toString()};
    }

    private static void submitPassword(UserMenuActivity a, String old, String npw, String confirm) {
        // The toast history is cleared first, so the wait below ends on this submission's toast
        // and not an earlier one.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.old_password)).setText(old);
        ((EditText) a.findViewById(R.id.new_password)).setText(npw);
        ((EditText) a.findViewById(R.id.confirm_password)).setText(confirm);
        a.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void changePasswordChecksConfirmationAndOldPassword() throws Exception {
        TestSupport.userSession("vikram", "vikram@123", "C102", "C101", "Vikram Mehta", "1,2,6,15");
        UserMenuActivity a = TestSupport.openMenu(17);
        try {
            // Three submissions cover, in order, a mismatched confirmation, a wrong old password
            // and success; only the last changes anything.
            submitPassword(a, "vikram@123", "new#1", "new#2");
            assertEquals("New password and confirm password do not match", ShadowToast.getTextOfLatestToast());
            submitPassword(a, "wrong", "new#1", "new#1");
            assertEquals("Old password is wrong.", ShadowToast.getTextOfLatestToast());
            submitPassword(a, "vikram@123", "new#1", "new#1");
            assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
            // Success must update both the session's stored password and the server's login row.
            assertEquals("new#1", TestSupport.prefs().getString("Password", ""));
            assertEquals("new#1", ReplacementServer.store().one("logins", "userid", "vikram").s("password"));
        } finally {
            // Restores the server password even when an assertion fails, since the login store is
            // shared by later tests.
            ReplacementServer.store().one("logins", "userid", "vikram").put("password", "vikram@123");
        }
    }

    @Test
    public void contactUsShowsDistributorAndDials() throws Exception {
        // The contact screen reads Name, Phone and Email from the session, so they are set before
        // it opens.
        TestSupport.userSession().edit().putString("Name", "Sample Wealth Advisors").putString("Phone", "+91 20 5550 1000")
                .putString("Email", "care@service.example").commit();
        UserMenuActivity a = TestSupport.openMenu(2);
        assertEquals("Sample Wealth Advisors", text(a, R.id.Name));
        a.findViewById(R.id.Phone).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        // The phone number goes into the dial URI unchanged, spaces included.
        assertEquals("tel:+91 20 5550 1000", i.getDataString());
        a.findViewById(R.id.Email).performClick();
        assertEquals("mailto:care@service.example", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void outstandingNetsTradesPerContract() throws Exception {
        TestSupport.userSession();
        UserMenuActivity a = TestSupport.openMenu(73);
        TestSupport.waitFor(() -> FOReport.list.getAdapter() != null);
        // Two contracts in the server data give two rows; the first shows its P/L, then its net
        // quantity at the average price against the last traded price.
        assertEquals(2, FOReport.list.getAdapter().getItemCount());
        String[] first = row(0);
        assertEquals("NIFTY FUT", first[0]);
        assertEquals("P/L 17,525.00", first[1]);
        assertEquals("Net qty 50 @ 24,000.00  LTP 24,350.50", first[2]);
        // If the total is the sum of the rows, the second contract contributes -742.50, since
        // 17,525.00 - 742.50 = 16,782.50.
        assertEquals("Total P/L : 16,782.50", text(a, R.id.total));
    }

    private static void range(UserMenuActivity a, String from, String to) {
        TestSupport.waitFor(() -> FOReport.list.getAdapter() != null);
        ((EditText) a.findViewById(R.id.from)).setText(from);
        ((EditText) a.findViewById(R.id.to)).setText(to);
        // Clearing the adapter first makes the wait below end only when the new range's answer has
        // been bound.
        FOReport.list.setAdapter(null);
        a.findViewById(R.id.show).performClick();
        TestSupport.waitFor(() -> FOReport.list.getAdapter() != null);
    }

    @Test
    public void tradesAndLedgerFollowTheDateRange() throws Exception {
        TestSupport.userSession();
        UserMenuActivity a = TestSupport.openMenu(74);
        // Dates are day/month/year. The first range must hold three trades, and the 2020 range
        // none, which shows the no-data view.
        range(a, "01/11/2026", "15/11/2026");
        assertEquals(3, FOReport.list.getAdapter().getItemCount());
        assertEquals("Sell 25 @ 24,300.00", row(1)[2]);
        range(a, "01/01/2020", "31/12/2020");
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
        // Menu 75, the ledger, reuses the same list and date controls.
        UserMenuActivity.displayView(75);
        TestSupport.idle();
        range(a, "01/11/2026", "30/11/2026");
        assertEquals(3, FOReport.list.getAdapter().getItemCount());
        // Amounts use Indian digit grouping, so 204550 shows as 2,04,550.00.
        assertEquals("Balance 2,04,550.00", row(0)[2]);
        assertEquals("Closing balance : 2,11,230.00", text(a, R.id.total));
    }

    @Test
    public void factSheetRowOpensItsDetail() throws Exception {
        TestSupport.userSession();
        UserMenuActivity a = TestSupport.openMenu(81);
        TestSupport.waitFor(() -> FOReport.list.getAdapter() != null);
        // One row for each scheme in the server's store.
        assertEquals(ReplacementServer.store().all("schemes").size(), FOReport.list.getAdapter().getItemCount());
        TestSupport.row(FOReport.list, 0).findViewById(R.id.ll).performClick();
        TestSupport.idle();
        // Tapping a row moves the shell to menu 82, whose screen must show the first scheme's name
        // and NAV.
        assertEquals(82, TestSupport.prefs().getInt("menu", 0));
        assertEquals("Alpha Bluechip Fund - Growth", text(a, R.id.SchemeName));
        assertEquals("84.32", text(a, R.id.NAV));
    }
}
