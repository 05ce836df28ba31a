/*
 * Checks the reminder counter on the client and admin menus, and the reminder screen's category
 * switching, against counts taken straight from the server's GetMaturityList answer. Tests seed a
 * session and build or open a menu, then wait for the static Reminder shortcut and counter. They
 * tap through to the screen and pick categories from the bottom sheet with pick. Rows are compared
 * with MaturityList's static models, so they are read only after the screen has loaded. One test
 * adds a client to the server's store and removes it again in a finally block.
 */
package melnenix.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Api.MaturityList;
import melnenix.myproject.FragmentCommon.Reminder.Model.ReminderModel;
import server.ReplacementServer;
import server.Store;

/** The reminder shortcut and the Reminder screen (70). */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /** The server's answer for Partycode, counted by Type. */
    private static int count(String party, String type) throws Exception {
        JSONArray a = new JSONArray(TestSupport.ask(Config.GetMaturityList, "DistributorCode", "D100", "Partycode", party));
        int n = 0;
        // A null type counts every row for the party; the admin checks pass an empty party.
        for (int i = 0; i < a.length(); i++) if (type == null || a.getJSONObject(i).getString("Type").equals(type)) n++;
        return n;
    }

    private static TextView text(View v, int id) {
        return v.findViewById(id);
    }

    /** Taps the header, then the sheet's row id; returns the sheet. */
    private static Dialog pick(View v, int row) {
        v.findViewById(R.id.reminderType).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(row).performClick();
        TestSupport.idle();
        return sheet;
    }

    private static View row(View v, int pos) {
        return TestSupport.row(v.findViewById(R.id.RView), pos);
    }

    @Test
    public void clientShortcutCountsWhatIsDueAndTheScreenSwitchesCategory() throws Exception {
        TestSupport.userSession();
        UserMenuActivity a = Robolectric.buildActivity(UserMenuActivity.class).setup().get();
        // The shortcut becomes visible only once the maturity data has arrived, so that moment is
        // awaited.
        TestSupport.waitFor(() -> UserMenuActivity.Reminder.getVisibility() == View.VISIBLE);
        int all = count("C101", null), sips = count("C101", "SIP"), fds = count("C101", "FD");
        assertTrue(sips >= 2);
        // The counter shows every due item for the client, whatever its type.
        assertEquals("" + all, UserMenuActivity.Remindercounter.getText().toString());
        assertTrue(UserMenuActivity.ReminderFlag);

        UserMenuActivity.Reminder.performClick();
        TestSupport.idle();
        // Opening the screen hides the shortcut.
        assertEquals(View.GONE, UserMenuActivity.Reminder.getVisibility());
        View v = TestSupport.screen(a);
        // The screen opens on Fixed Deposit with its count in the header, and the no-data view
        // shows only when that count is zero.
        assertEquals("Fixed Deposit (" + fds + ")", text(v, R.id.reminderType).getText().toString());
        assertEquals(fds == 0 ? View.VISIBLE : View.GONE, v.findViewById(R.id.NoDataFound).getVisibility());

        Dialog sheet = pick(v, R.id.SIP);
        // The client's sheet offers STP but hides the birthday row.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.STP).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.BD).getVisibility());
        assertEquals("SIP (" + sips + ")", text(v, R.id.reminderType).getText().toString());
        ReminderModel first = MaturityList.sipModel.get(0);
        View r = row(v, 0);
        assertEquals(first.getClientName(), text(r, R.id.Client).getText().toString());
        assertEquals(first.getDueDate(), text(r, R.id.DueDate).getText().toString());
        // Amounts are rounded to whole rupees before Indian grouping.
        assertEquals(Config.convert(Math.round(first.getAmount())), text(r, R.id.Amount).getText().toString());
        assertEquals(sips, ((RecyclerView) v.findViewById(R.id.RView)).getAdapter().getItemCount());
        a.onBackPressed();
        assertEquals(0, TestSupport.prefs().getInt("menu", -1));
    }

    @Test
    public void adminSeesTheBirthdaysOfTheNextDays() throws Exception {
        // The birthday falls three days ahead and the DOB is forty years earlier, so the row's
        // Amount field shows the age, 40.
        LocalDate day = LocalDate.now().plusDays(3);
        List<Store.Row> clients = ReplacementServer.store().all("clients");
        Store.Row born = new Store.Row().with("DistributorCode", "D100").with("ClientCd", "C999").with("FamilyCode", "C999")
                .with("ClientName", "Test Birthday").with("DOB", day.minusYears(40).format(Store.DMY)).with("Mobile1", "9800000999");
        // Changes are made while holding the store's lock, and finally removes the row so that
        // later tests do not see it.
        synchronized (ReplacementServer.store()) {
            clients.add(born);
        }
        try {
            TestSupport.adminSession();
            AdminMenuActivity a = Robolectric.buildActivity(AdminMenuActivity.class).setup().get();
            // Waiting for the added client in birthDateModel proves the admin menu's load picked
            // it up.
            TestSupport.waitFor(() -> MaturityList.birthDateModel.stream().anyMatch(m -> m.getClientName().equals("Test Birthday")));
            assertEquals(View.VISIBLE, AdminMenuActivity.Reminder.getVisibility());
            // The admin counter matches the answer for an empty party, counting every type.
            assertEquals(count("", null), Integer.parseInt(AdminMenuActivity.Remindercounter.getText().toString()));
            AdminMenuActivity.Reminder.performClick();
            TestSupport.idle();
            assertEquals(View.GONE, AdminMenuActivity.Reminder.getVisibility());
            View v = TestSupport.screen(a);
            Dialog sheet = pick(v, R.id.BD);
            String label = "Birthday (" + count("", "BD") + ")";
            assertEquals(label, ((TextView) sheet.findViewById(R.id.BD)).getText().toString());
            assertEquals(label, text(v, R.id.reminderType).getText().toString());
            int at = 0;
            while (!MaturityList.birthDateModel.get(at).getClientName().equals("Test Birthday")) at++;
            View r = row(v, at);
            assertEquals("40", text(r, R.id.Amount).getText().toString());
            assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(r, R.id.DueDate).getText().toString());
            // Ref shows the client's mobile number.
            assertEquals("9800000999", text(r, R.id.Ref).getText().toString());
            a.onBackPressed();
            // Unlike the client menu checked above, the admin shortcut is visible again after
            // back.
            assertEquals(View.VISIBLE, AdminMenuActivity.Reminder.getVisibility());
        } finally {
            synchronized (ReplacementServer.store()) {
                clients.remove(born);
            }
        }
    }

    @Test
    public void clientWithNothingDueHasNoShortcutAndNoData() throws Exception {
        TestSupport.userSession("arjun", "arjun@123", "C202", "C201", "Arjun Rao", "1,5,15");
        // A placeholder SIP entry; waiting for the list to empty shows that the menu's load
        // cleared it.
        MaturityList.sipModel.add(new ReminderModel());
        UserMenuActivity a = TestSupport.openMenu(0);
        TestSupport.waitFor(() -> MaturityList.sipModel.isEmpty());
        assertEquals(0, count("C202", null));
        assertEquals(View.GONE, UserMenuActivity.Reminder.getVisibility());
        // With no shortcut, menu 70 is opened directly.
        UserMenuActivity.displayView(70);
        TestSupport.idle();
        View v = TestSupport.screen(a);
        // For products "1,5,15" the screen opens on General Insurance, shows no-data and hides the
        // list.
        assertEquals(a.getString(R.string.General_Insurance), text(v, R.id.reminderType).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.NoDataFound).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.RView).getVisibility());
    }

    @Test
    public void productCodesStoredWithSpacesStillOpenTheFirstGrantedCategory() throws Exception {
        // A product list stored as "1, 4", with a space, still opens on Life Insurance.
        TestSupport.userSession("asha", "asha@123", "C101", "C101", "Asha Mehta", "1, 4");
        UserMenuActivity a = TestSupport.openMenu(70);
        assertEquals(a.getString(R.string.Life_Insurance), text(TestSupport.screen(a), R.id.reminderType).getText().toString());
    }
}
