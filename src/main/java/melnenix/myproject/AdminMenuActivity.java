/*
 * Everything is static so fragments and adapters can call displayView(code) without a reference to
 * the activity. ac, pref, menu, fragmentManager and the views are set in onCreate, so displayView
 * must not run before it. Each handled navigation saves its code under "menu" in preferences, and
 * onBackPressed and onResume read it back to decide where to go. isARB tells the two shells apart
 * by the running activity's class, and displayView picks the admin or ARB fragment for codes 0 to
 * 3.
 */
package melnenix.myproject;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.ARB_SIPFamily;
import melnenix.myproject.FragmentAdmin.AUM;
import melnenix.myproject.FragmentAdmin.AdminMenu;
import melnenix.myproject.FragmentAdmin.Admin_SIPFamily;
import melnenix.myproject.FragmentAdmin.ClientList;
import melnenix.myproject.FragmentAdmin.DashBoard;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheet;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheetDetail;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewal;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.NotificationFragment;
import melnenix.myproject.FragmentCommon.Reminder.Api.MaturityList;
import melnenix.myproject.FragmentCommon.Reminder.Reminder;
import melnenix.myproject.Webservice.Notification;

/**
 * The admin's shell (ARBClientMenuActivity, its subclass, is the ARB's): title bar with the notification bell, the
 * sliding AdminMenu and one container; screens by code: 0 dashboard, 1 AUM, 2 SIP report, 3 clients, 4 client
 * logins, 5 notifications, 27/28 GI business/renewal (29-31 their drill-down), 41/42 FD (43-45), 70 reminders,
 * 81/82 fact sheet; any other code logs out.
 */
public class AdminMenuActivity extends AppCompatActivity {
    /**
     * Replaced each time either shell's onCreate runs, and isARB is judged from it.
     */
    public static Activity ac;
    public static SharedPreferences pref;
    public static SlidingMenu menu;
    public static FragmentManager fragmentManager;
    public static Toolbar toolbar;
    public static AppCompatTextView Title, counter, Remindercounter;
    public static FrameLayout frame, Reminder;
    /** When true, displayView shows the reminder shortcut again on every navigation but 70. */
    public static Boolean ReminderFlag;
    /**
     * Set by a first back press on the dashboard and cleared 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_menu);
        ac = this;
        // Starts false, so displayView leaves the reminder shortcut as it is until the flag is
        // set.
        ReminderFlag = false;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        setSupportActionBar(toolbar);
        getWindow().setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        findViewById(R.id.AsOnDateLayout).setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        AppCompatTextView asOn = findViewById(R.id.AsOnDate);
        asOn.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        asOn.setText(DashBoard.today());
        Title = findViewById(R.id.title);
        frame = findViewById(R.id.frame);
        counter = findViewById(R.id.counter);
        fragmentManager = getSupportFragmentManager();
        findViewById(R.id.menu).setOnClickListener(v -> menu.toggle());
        // frame wraps the notification counter; tapping it opens notifications, code 5.
        frame.setOnClickListener(v -> displayView(5));
        Reminder = findViewById(R.id.Reminder);
        Remindercounter = findViewById(R.id.Remindercounter);
        Reminder.setOnClickListener(v -> displayView(70));
        menu = new SlidingMenu(this);
        // TOUCHMODE_NONE means the menu opens only through the menu button, not by swiping.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidth(16);
        // Leaves 200 px of the content visible while the menu is open.
        menu.setBehindOffset(200);
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.menu_layout);
        // menu_frame exists only once setMenu has inflated menu_layout, so this step must follow
        // setMenu.
        fragmentManager.beginTransaction().replace(R.id.menu_frame, new AdminMenu()).commit();
        // Starts on the dashboard, which also saves "menu" as 0.
        displayView(0);
    }

    /**
     * Checks the most recently created shell, not necessarily the caller.
     */
    public static boolean isARB() {
        return ac instanceof ARBClientMenuActivity;
    }

    public static void displayView(int code) {
        // Closes the sliding menu so the chosen screen is visible.
        if (menu.isMenuShowing())
            menu.toggle();
        boolean arb = isARB();
        // Stays null for any code the switch doesn't handle, which leads to the logout branch
        // below.
        Fragment fragment = null;
        String title = ac.getString(R.string.app_name);
        // This runs before the switch so case 70 can hide the shortcut again.
        if (ReminderFlag)
            Reminder.setVisibility(View.VISIBLE);
        switch (code) {
            case 0:
                fragment = arb ? new melnenix.myproject.FragmentARBClient.DashBoard() : new DashBoard();
                title = ac.getString(R.string.Dashboard);
                break;
            case 1:
                fragment = arb ? new melnenix.myproject.FragmentARBClient.AUM() : new AUM();
                title = "AUM";
                break;
            case 2:
                fragment = arb ? new ARB_SIPFamily() : new Admin_SIPFamily();
                title = ac.getString(R.string.SIP_Report);
                break;
            case 3:
                fragment = arb ? new melnenix.myproject.FragmentARBClient.ClientList() : new ClientList();
                title = "Clients";
                break;
            case 4:
                // Returns before "menu" is saved, so it still holds the screen shown before.
                ac.startActivity(new Intent(ac, AdminClientMenuActivity.class));
                return;
            case 5:
                // Copies the current screen into menuback before "menu" is overwritten below, so
                // back from notifications returns there.
                pref.edit().putInt("menuback", pref.getInt("menu", 0)).apply();
                fragment = new NotificationFragment();
                title = ac.getString(R.string.Notification);
                break;
            case 27:
            case 28:
                fragment = new GIBusinessRenewal();
                // Both codes use the same fragment; only the title differs here, and the code is
                // saved under "menu" below.
                title = ac.getString(code == 27 ? R.string.business : R.string.Renewal);
                break;
            case 41:
            case 42:
                fragment = new FixedDepositBusinessRenewal();
                title = ac.getString(code == 41 ? R.string.business : R.string.Renewal);
                break;
            case 29:
            case 43:
                fragment = code == 29 ? new GIBusinessRenewalCPCWise() : new FixedDepositBusinessRenewalCPCWise();
                // GI keys have no prefix and FD keys start with "FD_".
                String key = code == 29 ? "" : "FD_";
                // by picks the breakdown: 0 client-wise, 1 policy-wise (GI) or FD-wise, 2
                // company-wise. Any other value leaves the suffix off.
                int by = pref.getInt(key + "Business_Renewal_Menu_by", 0);
                int[] wise = {R.string.ClientWise, code == 29 ? R.string.PolicyWise : R.string.FixedDepositWise, R.string.CompanyWise};
                // An odd saved menu means business and an even one means renewal, because 27 and
                // 41 are odd while 28 and 42 are even. A missing value reads as 0, which means
                // renewal. For example, FD with 41 saved and by 2 gives the business title plus "
                // - " and the company-wise label.
                title = ac.getString(pref.getInt(key + "Business_Renewal_Menu", 0) % 2 == 1 ? R.string.business : R.string.Renewal)
                        + (by >= 0 && by < 3 ? " - " + ac.getString(wise[by]) : "");
                break;
            case 30:
            case 44:
                fragment = code == 30 ? new GIBusinessRenewalCPCDetail() : new FixedDepositBusinessRenewalCPCDetail();
                // The title is the name saved under CPC_Name, or empty if none was saved.
                title = pref.getString("CPC_Name", "");
                break;
            case 31:
            case 45:
                fragment = code == 31 ? new GIBusinessRenewalCPCPolicyDetail() : new FixedDepositBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                break;
            case 70:
                // If ReminderFlag is true, the next navigation shows the shortcut again.
                Reminder.setVisibility(View.GONE);
                fragment = new Reminder();
                title = "Reminder";
                break;
            case 81:
            case 82:
                fragment = code == 81 ? new FACTSheet() : new FACTSheetDetail();
                title = ac.getString(R.string.fact_sheet);
                break;
        }
        // Saved for every code that gets this far, before the logout and network checks.
        pref.edit().putInt("menu", code).apply();
        if (fragment == null) {
            // For an unknown code, clears the stored admin and ARB logins, the ARB flag and the
            // PIN, then opens LoginActivity and finishes this shell.
            pref.edit().putString(Config.AdminClientCd, "").putString(Config.AdminPwd, "").putString(Config.ARB_ClientCd, "")
                    .putBoolean("ARB_Client", false).putString("PIN", "").apply();
            ac.startActivity(new Intent(ac, LoginActivity.class));
            ac.finish();
        } else if (!CheckNetworkConnection.isConnectionAvailable(ac)) {
            // When offline, shows an alert and keeps the current screen and title.
            Config.showAlertDialog(ac);
        } else {
            // The As-on date row shows only for codes 0 to 2: dashboard, AUM and SIP.
            ac.findViewById(R.id.AsOnDateLayout).setVisibility(code <= 2 ? View.VISIBLE : View.GONE);
            fragmentManager.beginTransaction().replace(R.id.container_body, fragment).commit();
            Title.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UserMenuActivity.Back() closes an opened client with menu 3 and api_call set: reload the client list
        if (pref.getInt("menu", 0) == 3 && pref.getBoolean("api_call", false)) {
            // Cleared first so the reload happens only once per close.
            pref.edit().putBoolean("api_call", false).apply();
            displayView(3);
        }
        boolean portfolio = false;
        // Splits the comma-separated product codes, using the user's list for the ARB and the
        // admin's list otherwise. Trimming lets " 15" in "3, 15" match.
        for (String p : pref.getString(isARB() ? Config.pref_UserProduct : Config.pref_AdminProduct, "").split(","))
            if (p.trim().equals("15"))
                portfolio = true;
        if (portfolio)
            new Notification(this).execute(isARB() ? pref.getString(Config.ARB_ClientCd, "") : "", pref.getString("Client_ID", ""));
        else if (!isARB())
            new MaturityList(this).execute("", pref.getString("Client_ID", ""));
    }

    @Override
    public void onBackPressed() {
        // Back is driven by the saved menu code rather than a fragment back stack.
        int m = pref.getInt("menu", 0);
        if (m == 29)
            displayView(pref.getInt("Business_Renewal_Menu", 27));
        else if (m == 43)
            displayView(pref.getInt("FD_Business_Renewal_Menu", 41));
        else if (m == 30 || m == 31 || m == 44 || m == 45 || m == 82)
            displayView(m - 1);
        else if (m == 5)
            displayView(pref.getInt("menuback", 0));
        else if (m != 0)
            displayView(0);
        else if (doubleBackToExitPressedOnce) {
            // Sends the app to the home screen, then finishes this shell.
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else {
            // The first back press on the dashboard only arms the exit for 2000 ms.
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // new Handler() uses the current thread's looper, which is the main thread here.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }
}
