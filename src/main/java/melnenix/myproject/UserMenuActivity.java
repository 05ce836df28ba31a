/*
 * Runs the signed-in user's main screen: a coloured toolbar, a left sliding menu and one content
 * container whose fragment is swapped according to an integer menu code. displayView maps each
 * code to a fragment and a title and stores the code under the "menu" preference; onBackPressed
 * reads that stored code to choose the parent screen, so the two methods must agree on every code.
 * Views, preferences and the activity sit in static fields so the static displayView and
 * toggleMenu can reach them, which means onCreate must run before either is called. onResume
 * starts a notification or maturity-list request, and the toolbar's add-user button opens bottom
 * sheets that list stored users or take a new login.
 */
package melnenix.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import melnenix.myproject.Adapter.UserListAdapter;
import melnenix.myproject.Calculator.Calculator;
import melnenix.myproject.Calculator.ChildEducation;
import melnenix.myproject.Calculator.Crorepati;
import melnenix.myproject.Calculator.CustomGoal;
import melnenix.myproject.Calculator.DreamCarFragment;
import melnenix.myproject.Calculator.DreamHome;
import melnenix.myproject.Calculator.DreamVacation;
import melnenix.myproject.Calculator.EMI;
import melnenix.myproject.Calculator.FV;
import melnenix.myproject.Calculator.FamilyProtection;
import melnenix.myproject.Calculator.MarriageCalculator_ChildWedding;
import melnenix.myproject.Calculator.RetirementCalculator;
import melnenix.myproject.Calculator.SIP;
import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.BondFamily;
import melnenix.myproject.Fragment.BondScheme;
import melnenix.myproject.Fragment.ChangePassword;
import melnenix.myproject.Fragment.Contact_us;
import melnenix.myproject.Fragment.DashBoard;
import melnenix.myproject.Fragment.Equity.DateWiseTranscation;
import melnenix.myproject.Fragment.Equity.EquityFamily;
import melnenix.myproject.Fragment.Equity.EquityScheme;
import melnenix.myproject.Fragment.Equity.EquitySchemeDetail;
import melnenix.myproject.Fragment.Equity.LTCGDep;
import melnenix.myproject.Fragment.Equity.LTCGReport;
import melnenix.myproject.Fragment.Equity.LTCGScrip;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.Fragment.Equity.Scrip.EquityScripFamily;
import melnenix.myproject.Fragment.Equity.Scrip.EquityScripScheme;
import melnenix.myproject.Fragment.FO.Ledger.LedgerFragment;
import melnenix.myproject.Fragment.FO.Outstanding.OutstandingFragment;
import melnenix.myproject.Fragment.FO.Trade.TradeFragment;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositFamily;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositPDFView;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositScheme;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositSchemeDetail;
import melnenix.myproject.Fragment.GeneralInsurance.GIFamily;
import melnenix.myproject.Fragment.GeneralInsurance.GIScheme;
import melnenix.myproject.Fragment.InOut;
import melnenix.myproject.Fragment.InOutDetail;
import melnenix.myproject.Fragment.InOutSubDetail;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceFamily;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsurancePDFView;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceScheme;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceSchemeDetail;
import melnenix.myproject.Fragment.Menu;
import melnenix.myproject.Fragment.MutualFundFamily;
import melnenix.myproject.Fragment.MutualFundNormal;
import melnenix.myproject.Fragment.MutualFundNormalSchemeDetail;
import melnenix.myproject.Fragment.PDFView;
import melnenix.myproject.Fragment.SIPClient;
import melnenix.myproject.Fragment.SIPFamily;
import melnenix.myproject.Fragment.SIPScheme;
import melnenix.myproject.Fragment.SchemePerfomance.SchemePerfomanceFragment;
import melnenix.myproject.Fragment.SegmentFamily;
import melnenix.myproject.Fragment.SegmentScheme;
import melnenix.myproject.Fragment.SegmentSchemeList;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheet;
import melnenix.myproject.FragmentAdmin.FACTSheet.FACTSheetDetail;
import melnenix.myproject.FragmentCommon.BSEStarMF.FragmentBSEMF;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewal;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewal;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.NotificationFragment;
import melnenix.myproject.FragmentCommon.Reminder.Api.MaturityList;
import melnenix.myproject.FragmentCommon.Reminder.Reminder;
import melnenix.myproject.Model.UserListModel;
import melnenix.myproject.Webservice.AddLogin;
import melnenix.myproject.Webservice.Notification;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMenuActivity extends AppCompatActivity {
    /**
     * Filled in by onCreate and null before it. Download is hidden at the start of every
     * displayView call and shown again only for code 71; addUser is shown only under the
     * preference check in onCreate.
     */
    public static ImageView menu_img, Download, addUser, white;
    /**
     * The running instance, set in onCreate; the static displayView uses it for strings, the
     * network check, starting LoginActivity and finishing.
     */
    public static Activity ac;
    /**
     * Default shared preferences for the app. It holds the current screen code ("menu"), the
     * return code for notifications ("menuback"), theme colours and session keys that displayView
     * and Back clear.
     */
    public static SharedPreferences pref;
    /**
     * The left-hand sliding menu. It is opened only through toggleMenu, because onCreate disables
     * touch opening.
     */
    public static SlidingMenu menu;
    public static FragmentManager fragmentManager;
    public static AppCompatTextView Title, counter, Remindercounter;
    public static Toolbar toolbar;
    /**
     * Clicking frame opens notifications (code 27), and clicking Reminder opens the reminder
     * screen (code 70).
     */
    public static FrameLayout frame, Reminder;
    public static LinearLayout AsOnDateLayout;
    /**
     * Holds whichever bottom sheet userMenu or bottomLoginDialog built most recently; each call
     * replaces it with a new dialog.
     */
    public static BottomSheetDialog bsd;
    /**
     * Created and shown, non-cancelable, just before the AddLogin request starts.
     */
    public static ProgressDialog progress;
    public static String message;
    /**
     * When true, every displayView call makes the Reminder button visible. onCreate resets it to
     * false, so the button stays hidden until something sets the flag.
     */
    public static Boolean ReminderFlag;
    /**
     * Becomes true on the first root-level back press in Back and is reset after 2000 ms. A second
     * press inside that window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce;
    private AppCompatTextView AsOnDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_menu);
        // The flag is reset first, so the reminder button is hidden on every new creation of the
        // activity.
        ReminderFlag = false;
        // pref must be assigned before the first displayView call below, because every branch of
        // that method reads or writes it.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The marquee text is shown only for this client ID, which is matched without regard to
        // case.
        if (pref.getString("Client_ID", "").equalsIgnoreCase("a17")) {
            AppCompatTextView textview = findViewById(R.id.textview_marquee);
            // A TextView marquee scrolls only while the view is selected and single-line, so all
            // three settings are needed.
            textview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview.setSelected(true);
            textview.setSingleLine(true);
            textview.setVisibility(View.VISIBLE);
        }

        AsOnDateLayout = findViewById(R.id.AsOnDateLayout);
        AsOnDate = findViewById(R.id.AsOnDate);
        // Color.parseColor throws IllegalArgumentException on a malformed value, so any stored
        // colour must be in a form it accepts; the defaults apply only when a key is absent.
        AsOnDateLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        AsOnDate.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Calendar calendar = Calendar.getInstance();
        // Gives the device's current date as a two-digit day, a two-digit month and a four-digit
        // year, joined by hyphens.
        String curDate = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
        AsOnDate.setText(curDate);
        AsOnDateLayout.setVisibility(View.VISIBLE);
        // Window.setStatusBarColor exists only from API 21. It takes effect only when the window
        // draws the system bar backgrounds, which is why that flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("BackColor", "#000000")));
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
        setSupportActionBar(toolbar);
        // ac must be set before the click handlers and the first displayView call use it.
        ac = this;

        fragmentManager = getSupportFragmentManager();
        menu_img = findViewById(R.id.menu);
        Download = findViewById(R.id.Download);

        addUser = findViewById(R.id.addUser);
        // Both conditions must hold. The login type defaults to "User" when absent, so a missing
        // type counts as a user login.
        if (pref.getBoolean("addUser", false) && pref.getString(Config.Login_Type, "User").equals("User"))
            addUser.setVisibility(View.VISIBLE);
        Title = findViewById(R.id.title);

        menu_img.setOnClickListener(v -> toggleMenu());
        addUser.setOnClickListener(v -> userMenu());

        // TOUCHMODE_NONE stops swipes from opening the menu. The behind offset keeps 200 pixels of
        // content visible while the menu is open, and the fade degree dims that content as the
        // menu slides.
        menu = new SlidingMenu(this);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidth(16);
        menu.setBehindOffset(200);
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // The menu layout is set before the transaction below, because the target container
        // R.id.menu_frame is looked up inside the menu that was just set.
        menu.setMenu(R.layout.menu_layout);
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.menu_frame, melnenix.myproject.Fragment.Menu.newInstance()).
                commit();
        frame = findViewById(R.id.frame);
        Reminder = findViewById(R.id.Reminder);
        white = findViewById(R.id.white);
        counter = findViewById(R.id.counter);
        Remindercounter = findViewById(R.id.Remindercounter);

        // Decodes the drawable and passes it to getCircleBitmap, which recycles the decoded
        // bitmap. Only the cropped copy is kept.
        Bitmap whiteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white);
        white.setImageBitmap(getCircleBitmap(whiteBitmap));

        // Opening notifications through displayView(27) records the current code as "menuback", so
        // back from that screen returns to where the user was.
        frame.setOnClickListener(v -> displayView(27));

        Reminder.setOnClickListener(v -> {
            // Copies the current code into "PreMenu" before displayView(70) overwrites "menu" with
            // 70.
            pref.edit().putInt("PreMenu", pref.getInt("menu", 0)).apply();
            displayView(70);
        });
        // The first screen is the recommended-funds list (72) when SchemePerformance is true, and
        // the dashboard (0) otherwise. onBackPressed treats whichever of the two is shown as the
        // root.
        displayView(pref.getBoolean("SchemePerformance", false) ? 72 : 0);
    }

    /**
     * Returns a copy of the bitmap cropped to the oval inscribed in its bounds: a circle for a
     * square image, or an ellipse, for example 100 wide by 60 tall, for a 100×60 image. The oval
     * is drawn first; then SRC_IN keeps source pixels only where the oval has coverage. Only the
     * oval's alpha matters, so its red colour never shows.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0,
                bitmap.getWidth(),
                bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so pixels outside the oval stay invisible.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // The input bitmap is recycled here, so callers must not draw it after this call.
        bitmap.recycle();
        return output;
    }

    // Shows the screen for the given menu code and stores that code as the current "menu";
    // an unknown code clears the session and closes the activity.
    public static void displayView(int position) {
        // A choice made from the open sliding menu closes it before the new screen is built.
        if (menu.isMenuShowing())
            toggleMenu();
        // The fragment stays null for codes that have no case below (3, 9, 10, 23, negative values
        // and values above 82). Such codes take the logout branch at the end.
        Fragment fragment = null;
        String title = ac.getString(R.string.app_name);
        // One editor collects the new "menu" code here. It is applied only when a fragment is
        // actually shown or when the logout branch runs.
        SharedPreferences.Editor editor = pref.edit();
        // These resets run on every call. The date bar is visible by default, and the calculator
        // and several report cases hide it again. Download is hidden unless case 71 shows it.
        AsOnDateLayout.setVisibility(View.VISIBLE);
        Download.setVisibility(View.GONE);
        if (ReminderFlag)
            Reminder.setVisibility(View.VISIBLE);

        switch (position) {
            case 0:
                fragment = new DashBoard();
                title = ac.getString(R.string.Dashboard);
                editor.putInt("menu", 0);
                break;
            case 1:
                fragment = new InOut();
                title = ac.getString(R.string.inout);
                editor.putInt("menu", 1);
                break;
            case 2:
                title = ac.getString(R.string.Contatc_us);
                fragment = new Contact_us();
                editor.putInt("menu", 2);
                break;
            case 4:
                fragment = new InOutDetail();
                // Titles like this come from preferences the previous screen wrote. The title is
                // empty when the key is absent.
                title = pref.getString("in_detail", "");
                editor.putInt("menu", 4);
                break;
            case 5:
                fragment = new InOutSubDetail();
                // For in_detail "A" and Year "B", the title becomes "A (B) ", with a trailing
                // space.
                title = pref.getString("in_detail", "") + " (" + pref.getString("Year", "") + ") ";
                editor.putInt("menu", 5);
                break;
            case 6:
                fragment = new MutualFundFamily();
                editor.putInt("menu", 6);
                title = "Mutual Fund";
                break;
            case 7:
                fragment = new MutualFundNormal();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 7);
                break;
            case 8:
                fragment = new MutualFundNormalSchemeDetail();
                title = pref.getString("SchemeDEPNAME", "");
                editor.putInt("menu", 8);
                break;
            case 11:
                fragment = new FixedDepositFamily();
                editor.putInt("menu", 11);
                title = "Fixed Deposit";
                break;
            case 12:
                fragment = new FixedDepositScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 12);
                break;
            case 13:
                fragment = new BondFamily();
                editor.putInt("menu", 13);
                title = "Bond";
                break;
            case 14:
                fragment = new BondScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 14);
                break;
            case 15:
                fragment = new EquityFamily();
                editor.putInt("menu", 15);
                title = "Equity";
                break;
            case 16:
                fragment = new EquityScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 16);
                break;
            case 17:
                title = ac.getString(R.string.ChangePassword);
                fragment = new ChangePassword();
                editor.putInt("menu", 17);
                break;
            case 18:
                title = ac.getString(R.string.Segment);
                fragment = new SegmentFamily();
                editor.putInt("menu", 18);
                break;
            case 19:
                title = ac.getString(R.string.Segment);
                fragment = new SegmentScheme();
                editor.putInt("menu", 19);
                break;
            case 20:
                title = ac.getString(R.string.Segment);
                fragment = new SegmentSchemeList();
                editor.putInt("menu", 20);
                break;
            case 21:
                title = ac.getString(R.string.General_Insurance);
                fragment = new GIFamily();
                editor.putInt("menu", 21);
                break;
            case 22:
                title = pref.getString("DEPNAME", "");
                fragment = new GIScheme();
                editor.putInt("menu", 22);
                break;
            case 24:
                title = ac.getString(R.string.SIP_Report);
                fragment = new SIPFamily();
                editor.putInt("menu", 24);
                break;
            case 25:
                title = pref.getString(Config.Company_Name, "");
                fragment = new SIPScheme();
                editor.putInt("menu", 25);
                break;
            case 26:
                title = pref.getString(Config.Scrip_Name, "");
                fragment = new SIPClient();
                editor.putInt("menu", 26);
                break;
            case 27:
                title = ac.getString(R.string.Notification);
                fragment = new NotificationFragment();
                // Saves the code being left before it is overwritten. Back from code 27 then
                // returns to that saved code, or to 0 if none is stored.
                editor.putInt("menuback", pref.getInt("menu", 0));
                editor.putInt("menu", 27);
                break;
            case 28:
                fragment = new PDFView();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 28);
                break;
            case 29:
                title = ac.getString(R.string.Calculator);
                fragment = new Calculator();
                editor.putInt("menu", 29);
                // Codes 29–41 are calculators, and each one hides the date bar. Back from 30–41
                // goes to the calculator list at 29.
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 30:
                title = ac.getString(R.string.Crorepati);
                fragment = new Crorepati();
                editor.putInt("menu", 30);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 31:
                title = ac.getString(R.string.DreamCar);
                fragment = new DreamCarFragment();
                editor.putInt("menu", 31);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 32:
                title = ac.getString(R.string.DreamHome);
                fragment = new DreamHome();
                editor.putInt("menu", 32);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 33:
                title = ac.getString(R.string.DreamVacation);
                fragment = new DreamVacation();
                editor.putInt("menu", 33);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 34:
                title = ac.getString(R.string.EMI);
                fragment = new EMI();
                editor.putInt("menu", 34);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 35:
                title = ac.getString(R.string.FamilyProtection);
                fragment = new FamilyProtection();
                editor.putInt("menu", 35);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 36:
                title = ac.getString(R.string.FutureValue);
                fragment = new FV();
                editor.putInt("menu", 36);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 37:
                title = ac.getString(R.string.GoalCalculator);
                fragment = new CustomGoal();
                editor.putInt("menu", 37);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 38:
                title = ac.getString(R.string.MarriageCalculator);
                fragment = new MarriageCalculator_ChildWedding();
                editor.putInt("menu", 38);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 39:
                title = ac.getString(R.string.RetirementCalculator);
                fragment = new RetirementCalculator();
                editor.putInt("menu", 39);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 40:
                title = ac.getString(R.string.SIP);
                fragment = new SIP();
                editor.putInt("menu", 40);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 41:
                title = ac.getString(R.string.ChildEducation);
                fragment = new ChildEducation();
                editor.putInt("menu", 41);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 42:
                title = ac.getString(R.string.business);
                // Codes 42 and 43 use the same fragment class; only the title and the stored menu
                // code differ.
                fragment = new GIBusinessRenewal();
                editor.putInt("menu", 42);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 43:
                title = ac.getString(R.string.Renewal);
                fragment = new GIBusinessRenewal();
                editor.putInt("menu", 43);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 44:
                fragment = new GIBusinessRenewalCPCWise();

                // The title is built from two preferences: Business_Renewal_Menu 42 selects
                // "business", any other value selects "Renewal", and Menu_by 0, 1 or 2 selects
                // client-, policy- or company-wise. For example, Menu_by 1 with Menu 43 gives the
                // Renewal string, " - ", then the PolicyWise string. Any other Menu_by leaves the
                // app name as the title.
                if (pref.getInt("Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 42)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.ClientWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.ClientWise);
                } else if (pref.getInt("Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 42)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.PolicyWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.PolicyWise);
                } else if (pref.getInt("Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("Business_Renewal_Menu", 0) == 42)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.CompanyWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.CompanyWise);
                }
                // Back from code 44 returns to whatever code is stored in Business_Renewal_Menu.
                editor.putInt("menu", 44);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 45:
                fragment = new GIBusinessRenewalCPCDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 45);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 46:
                fragment = new GIBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 46);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 47:
                fragment = new LifeInsuranceFamily();
                title = ac.getString(R.string.Life_Insurance);
                editor.putInt("menu", 47);
                break;
            case 48:
                fragment = new LifeInsuranceScheme();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 48);
                break;
            case 49:
                // Life insurance follows the same pattern as general insurance: 49 and 50 share
                // one fragment class, and 51 builds its title from the Life_ preferences with 49
                // as the business code.
                fragment = new LifeBusinessRenewal();
                title = ac.getString(R.string.business);
                editor.putInt("menu", 49);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 50:
                fragment = new LifeBusinessRenewal();
                title = ac.getString(R.string.Renewal);
                editor.putInt("menu", 50);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 51:
                fragment = new LifeBusinessRenewalCPCWise();
                // Same title scheme as code 44, keyed on the Life_ preferences, with 49 meaning
                // business.
                if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 49)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.ClientWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.ClientWise);
                } else if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 49)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.PolicyWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.PolicyWise);
                } else if (pref.getInt("Life_Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("Life_Business_Renewal_Menu", 0) == 49)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.CompanyWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.CompanyWise);
                }
                editor.putInt("menu", 51);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 52:
                fragment = new LifeBusinessRenewalCPCDetail();
                title = pref.getString("Life_CPC_Name", "");
                editor.putInt("menu", 52);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 53:
                fragment = new LifeBusinessRenewalCPCPolicyDetail();
                title = pref.getString("Life_CPC_Name", "");
                editor.putInt("menu", 53);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 54:
                fragment = new LTCGDep();
                title = ac.getString(R.string.LTCGReport);
                editor.putInt("menu", 54);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 55:
                fragment = new LTCGScrip();
                title = pref.getString("LTCGDepName", "");
                editor.putInt("menu", 55);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 56:
                fragment = new EquitySchemeDetail();
                title = pref.getString("EquitySchemeName", "");
                editor.putInt("menu", 56);
                break;
            case 57:
                fragment = new LTCGReport();
                title = pref.getString("LTCGScripName", "");
                editor.putInt("menu", 57);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 58:
                fragment = new DateWiseTranscation();
                title = ac.getString(R.string.date_wise_report);
                editor.putInt("menu", 58);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 59:
                fragment = new FixedDepositBusinessRenewal();
                title = ac.getString(R.string.business);
                editor.putInt("menu", 59);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 60:
                fragment = new FixedDepositBusinessRenewal();
                title = ac.getString(R.string.Renewal);
                editor.putInt("menu", 60);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 61:
                fragment = new FixedDepositBusinessRenewalCPCWise();
                // Same title scheme again, keyed on the FD_ preferences with 59 meaning business;
                // Menu_by 1 uses the fixed-deposit-wise label instead of policy-wise.
                if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 0) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 59)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.ClientWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.ClientWise);
                } else if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 1) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 59)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.FixedDepositWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.FixedDepositWise);
                } else if (pref.getInt("FD_Business_Renewal_Menu_by", 0) == 2) {
                    if (pref.getInt("FD_Business_Renewal_Menu", 0) == 59)
                        title = ac.getString(R.string.business) + " - " + ac.getString(R.string.CompanyWise);
                    else
                        title = ac.getString(R.string.Renewal) + " - " + ac.getString(R.string.CompanyWise);
                }
                editor.putInt("menu", 61);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 62:
                fragment = new FixedDepositBusinessRenewalCPCDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 62);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 63:
                fragment = new FixedDepositBusinessRenewalCPCPolicyDetail();
                title = pref.getString("CPC_Name", "");
                editor.putInt("menu", 63);
                AsOnDateLayout.setVisibility(View.GONE);
                break;
            case 64:
                // Codes 64–67 form one group. Back from 65, 66 or 67 is handled outside the main
                // chain in onBackPressed and leads to 64, or to 72 in one case.
                fragment = new FragmentBSEMF();
                title = ac.getString(R.string.bse_star_mf);
                editor.putInt("menu", 64);
                break;
            case 65:
                fragment = new Purchase();
                title = ac.getString(R.string.purchase);
                editor.putInt("menu", 65);
                break;
            case 66:
                fragment = new Switch();
                title = ac.getString(R.string.switch_label);
                editor.putInt("menu", 66);
                break;
            case 67:
                fragment = new Redemption();
                title = ac.getString(R.string.redemption);
                editor.putInt("menu", 67);
                break;
            case 68:
                fragment = new LifeInsuranceSchemeDetail();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 68);
                break;
            case 69:
                fragment = new FixedDepositSchemeDetail();
                title = pref.getString("SCRIPNAME", "");
                editor.putInt("menu", 69);
                break;
            case 70:
                // This case hides the button even when ReminderFlag is set, because the flag check
                // above has already run.
                Reminder.setVisibility(View.GONE);
                fragment = new Reminder();
                editor.putInt("menu", 70);
                title = "Reminder";
                break;
            case 71:
                AsOnDateLayout.setVisibility(View.GONE);
                // This is the only case that shows the Download icon.
                Download.setVisibility(View.VISIBLE);
                fragment = new Ledger();
                title = ac.getString(R.string.ledger);
                editor.putInt("menu", 71);
                break;
            case 72:
                fragment = new SchemePerfomanceFragment();
                title = ac.getString(R.string.recommended_funds);
                editor.putInt("menu", 72);
                break;
            case 73:
                fragment = new OutstandingFragment();
                title = ac.getString(R.string.outstanding);
                editor.putInt("menu", 73);
                break;
            case 74:
                fragment = new TradeFragment();
                title = ac.getString(R.string.trade);
                editor.putInt("menu", 74);
                break;
            case 75:
                fragment = new LedgerFragment();
                title = ac.getString(R.string.ledger);
                editor.putInt("menu", 75);
                break;
            case 76:
                fragment = new FixedDepositPDFView();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 76);
                break;
            case 77:
                fragment = new LifeInsurancePDFView();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 77);
                break;
            case 78:
                fragment = new EquityScripScheme();
                editor.putInt("menu", 78);
                title = "Equity Scrip";
                break;
            case 79:
                fragment = new EquityScripFamily();
                title = pref.getString("EquitySchemeName", "");
                editor.putInt("menu", 79);
                break;
            case 80:
                // Codes 56 and 80 show the same fragment class with different titles and different
                // back targets (16 and 79).
                fragment = new EquitySchemeDetail();
                title = pref.getString("DEPNAME", "");
                editor.putInt("menu", 80);
                break;
            case 81:
                fragment = new FACTSheet();
                title = ac.getString(R.string.fact_sheet);
                editor.putInt("menu", 81);
                break;
            case 82:
                fragment = new FACTSheetDetail();
                title = ac.getString(R.string.fact_sheet);
                editor.putInt("menu", 82);
                break;
        }

        // Offline, only the alert is shown; the current fragment, title and stored "menu" code stay
        // in place.
        if (!CheckNetworkConnection.isConnectionAvailable(ac)) {
            Config.showAlertDialog(ac);
        } else if (fragment != null) {
            // apply updates the in-memory preferences at once, so the next onBackPressed reads the
            // new code even before the disk write finishes.
            editor.apply();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // replace drops the current content fragment and is not added to the back stack. Back
            // navigation therefore depends entirely on the code mapping in onBackPressed.
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

            Title.setText(title);
        } else {
            // Both editors are applied: the session, its copies and the PIN are stored as empty.
            SharedPreferences.Editor filter_editor = pref.edit();
            // filter_editor and editor write to the same preferences, so the ClientCd and
            // ClientName keys are cleared by both.
            filter_editor.putString("ClientCd", "");
            filter_editor.putString("ClientName", "");
            editor.putString("ClientCd", "");
            editor.putString("ClientName", "");
            editor.putString("userid", "");
            editor.putString("Password", "");
            editor.putString("ShowFolio", "");

            editor.putString("CopyClientCd", "");
            editor.putString("CopyClientName", "");
            editor.putString("Copyuserid", "");
            editor.putString("CopyPassword", "");
            editor.putString("CopyShowFolio", "");

            filter_editor.putString("PIN", "");
            filter_editor.apply();
            editor.apply();
            // No single value equals both "A" and "N", so the first part of the condition is
            // always true. LoginActivity therefore starts exactly when AdminClientCd is empty.
            if ((!pref.getString("AdminUserType", "").equalsIgnoreCase("A") || !pref.getString("AdminUserType", "").equalsIgnoreCase("N")) && pref.getString("AdminClientCd", "").length() == 0) {
                Intent intent = new Intent(ac, LoginActivity.class);
                ac.startActivity(intent);
            }
            // The activity finishes whether or not the login screen was started.
            ac.finish();
        }
    }

    public static void toggleMenu() {
        menu.toggle();
    }

    @Override
    public void onBackPressed() {

        // Every back press stores api_call as false; only the admin and ARB branches of Back set
        // it back to true.
        pref.edit().putBoolean("api_call", false).apply();

        // Each branch maps the stored screen code to the code of its parent screen. Every branch
        // re-reads "menu" from preferences rather than caching it.
        if (pref.getInt("menu", 0) == 82)
            displayView(81);
        else if (pref.getInt("menu", 0) == 80)
            displayView(79);
        else if (pref.getInt("menu", 0) == 79)
            displayView(78);
        else if (pref.getInt("menu", 0) == 77)
            displayView(68);
        else if (pref.getInt("menu", 0) == 76)
            displayView(69);
        else if (pref.getInt("menu", 0) == 70)
            displayView(0);
        else if (!(pref.getInt("menu", 0) == 65) && !(pref.getInt("menu", 0) == 66) && !(pref.getInt("menu", 0) == 67)) {

            if (pref.getInt("menu", 0) == 63)
                displayView(62);
            else if (pref.getInt("menu", 0) == 62)
                displayView(61);
            else if (pref.getInt("menu", 0) == 61)
                displayView(pref.getInt("FD_Business_Renewal_Menu", 0));
            else if (pref.getInt("menu", 0) == 57) {
                displayView(55);
            } else if (pref.getInt("menu", 0) == 56) {
                displayView(16);
            } else if (pref.getInt("menu", 0) == 55) {
                displayView(54);
            } else if (pref.getInt("menu", 0) == 53)
                displayView(52);
            else if (pref.getInt("menu", 0) == 52)
                displayView(51);
            else if (pref.getInt("menu", 0) == 51)
                displayView(pref.getInt("Life_Business_Renewal_Menu", 0));

            else if (pref.getInt("menu", 0) == 48)
                displayView(47);
            else if (pref.getInt("menu", 0) == 68)
                displayView(48);
            else if (pref.getInt("menu", 0) == 46)
                displayView(45);
            else if (pref.getInt("menu", 0) == 45)
                displayView(44);
            else if (pref.getInt("menu", 0) == 44)
                displayView(pref.getInt("Business_Renewal_Menu", 0));

            else if (pref.getInt("menu", 0) >= 30 && pref.getInt("menu", 0) <= 41)
                displayView(29);
            else if (pref.getInt("menu", 0) == 28)
                displayView(pref.getInt("menuback", 22));
            else if (pref.getInt("menu", 0) == 27)
                displayView(pref.getInt("menuback", 0));
            else if (pref.getInt("menu", 0) == 26)
                displayView(25);
            else if (pref.getInt("menu", 0) == 25) {
                displayView(24);
            } else if (pref.getInt("menu", 0) == 22)
                displayView(21);
            else if (pref.getInt("menu", 0) == 20)
                displayView(19);
            else if (pref.getInt("menu", 0) == 19)
                displayView(18);
            else if (pref.getInt("menu", 0) == 16) {
                displayView(15);
            } else if (pref.getInt("menu", 0) == 14)
                displayView(13);
            else if (pref.getInt("menu", 0) == 69)
                displayView(12);
            else if (pref.getInt("menu", 0) == 12)
                displayView(11);
            else if (pref.getInt("menu", 0) == 10)
                displayView(9);

            else if (pref.getInt("menu", 0) == 8)
                displayView(7);
            else if (pref.getInt("menu", 0) == 7 || pref.getInt("menu", 0) == 9)
                displayView(6);
            else if (pref.getInt("menu", 0) == 5)
                displayView(4);
            else if (pref.getInt("menu", 0) == 4)
                displayView(1);
            else if (pref.getInt("menu", 0) == 1 || pref.getInt("menu", 0) == 2
                    || pref.getInt("menu", 0) == 6 || pref.getInt("menu", 0) == 11 ||
                    pref.getInt("menu", 0) == 13 || pref.getInt("menu", 0) == 15 ||
                    pref.getInt("menu", 0) == 17 || pref.getInt("menu", 0) == 18 ||
                    pref.getInt("menu", 0) == 21 || pref.getInt("menu", 0) == 23 ||
                    pref.getInt("menu", 0) == 24 || pref.getInt("menu", 0) == 29 ||
                    pref.getInt("menu", 0) == 42 || pref.getInt("menu", 0) == 43 ||
                    pref.getInt("menu", 0) == 47 || pref.getInt("menu", 0) == 49 ||
                    pref.getInt("menu", 0) == 50 || pref.getInt("menu", 0) == 54 ||
                    pref.getInt("menu", 0) == 58 || pref.getInt("menu", 0) == 59 ||
                    pref.getInt("menu", 0) == 60 || pref.getInt("menu", 0) == 64 ||
                    pref.getInt("menu", 0) == 71 || pref.getInt("menu", 0) == 73 ||
                    pref.getInt("menu", 0) == 74 || pref.getInt("menu", 0) == 75 ||
                    pref.getInt("menu", 0) == 78 || pref.getInt("menu", 0) == 81)
                displayView(0);
            else if (pref.getInt("menu", 0) == 0 && pref.getBoolean("SchemePerformance", false))
                displayView(72);
            else if (pref.getInt("menu", 0) == 0 && !pref.getBoolean("SchemePerformance", false) || pref.getInt("menu", 0) == 72 && pref.getBoolean("SchemePerformance", false))
                Back();
        } else if (pref.getInt("menu", 0) == 65 && pref.getString("SchemeDetailRecommendedFunds", "").length() > 0)
            displayView(72);
        else
            displayView(64);
    }

    /**
     * Handles back from the root screen in one of three ways. With an admin type and an admin
     * client code, it clears the client session, marks the login type Admin, stores menu 3 and
     * finishes. With an ARB client type of A, R or B and an ARB client code, it does the same but
     * copies the ARB type and marks the type ARB. Otherwise it applies a two-press exit.
     */
    private void Back() {
        if ((pref.getString("AdminUserType", "").equalsIgnoreCase("A") || pref.getString("AdminUserType", "").equalsIgnoreCase("N")) && pref.getString("AdminClientCd", "").length() > 0) {
            pref.edit().putString("ClientCd", "").apply();
            pref.edit().putString("ClientName", "").apply();
            pref.edit().putString("userid", "").apply();
            pref.edit().putString("Password", "").apply();
            pref.edit().putString("ShowFolio", "").apply();
            pref.edit().putBoolean("api_call", true).apply();
            pref.edit().putString(Config.ARB_ClientType, "").apply();
            pref.edit().putString(Config.Login_Type, "Admin").apply();
            pref.edit().putInt("menu", 3).apply();
            ac.finish();
        } else if ((pref.getString(Config.ARB_ClientTypes, "").equalsIgnoreCase("A") || pref.getString(Config.ARB_ClientTypes, "").equalsIgnoreCase("R") || pref.getString(Config.ARB_ClientTypes, "").equalsIgnoreCase("B")) && pref.getString(Config.ARB_ClientCd, "").length() > 0) {
            pref.edit().putString("ClientCd", "").apply();
            pref.edit().putString("ClientName", "").apply();
            pref.edit().putString("userid", "").apply();
            pref.edit().putString("Password", "").apply();
            pref.edit().putString("ShowFolio", "").apply();
            pref.edit().putBoolean("api_call", true).apply();
            // Copies the stored ARB_ClientTypes value into ARB_ClientType before the login type
            // switches to ARB.
            pref.edit().putString(Config.ARB_ClientType, pref.getString(Config.ARB_ClientTypes, "")).apply();
            pref.edit().putString(Config.Login_Type, "ARB").apply();
            pref.edit().putInt("menu", 3).apply();
            ac.finish();
        } else {
            // A second press within the 2000 ms window opens the home screen in a new task and
            // finishes this activity.
            if (doubleBackToExitPressedOnce) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finish();
                return;
            }
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The no-argument Handler posts to the current thread's looper, here the main thread,
            // and clears the flag after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Portfolio mode is on when any comma-separated entry of the user-product string equals
        // "15" after trimming. For example, "3, 15,7" splits into "3", " 15" and "7", and " 15"
        // trims to a match. An empty string splits into one empty entry, which does not match.
        boolean IsPortfolio = false;
        String product = pref.getString(Config.pref_UserProduct, "");
        String[] arr = product.split(",");
        for (String temp : arr)
            if (temp.trim().equals("15"))
                IsPortfolio = true;

        // Runs on every resume, including right after onCreate. Portfolio users get the
        // Notification request; otherwise User logins get MaturityList with their client code and
        // Admin logins get it with an empty code. Any other login type starts no request.
        if (IsPortfolio)
            new Notification(this).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
        else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User"))
            new MaturityList(this).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
        else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin"))
            new MaturityList(this).execute("", pref.getString("Client_ID", ""));
    }

    /**
     * Builds a bottom sheet that lists the users stored in preferences. Its add-more row closes
     * this sheet and opens the login sheet instead.
     */
    private void userMenu() {
        bsd = new BottomSheetDialog(ac);
        bsd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bsd.setContentView(R.layout.bsd_user_list);
        bsd.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;

        LinearLayout addMore = bsd.findViewById(R.id.addMore);
        addMore.setOnClickListener(v -> {
            bsd.dismiss();
            bottomLoginDialog();
        });

        RecyclerView list = bsd.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<UserListModel> arrayList = new ArrayList<>();

        // The stored list must be a JSON array of objects, each with ClientCd, ClientName,
        // distributorCode and a boolean flag. An empty or invalid string, a missing key or a
        // non-object element throws, and the catch below keeps only the entries parsed before the
        // failure.
        String USER_LIST = pref.getString(Config.pref_UserList, "");
        try {
            System.err.println(USER_LIST);

            JSONArray jArray = new JSONArray(USER_LIST);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.optJSONObject(i);
                UserListModel temp = new UserListModel();
                temp.setClientCd(jsonObject.getString("ClientCd"));
                temp.setClientName(jsonObject.getString("ClientName"));
                temp.setDcode(jsonObject.getString("distributorCode"));
                temp.setFlag(jsonObject.getBoolean("flag"));
                // The whole JSON object is kept on the model as well as the four extracted fields.
                temp.setObject(jsonObject);
                arrayList.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserListAdapter adapter = new UserListAdapter(this, arrayList);
        list.setAdapter(adapter);

        bsd.show();
    }

    /**
     * Builds the login bottom sheet. The network is checked once, when the sheet opens. If the
     * device is offline, the alert is shown and the sheet still appears, but the login button gets
     * no listener.
     */
    private void bottomLoginDialog() {
        bsd = new BottomSheetDialog(ac);
        bsd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bsd.setContentView(R.layout.bsd_login);
        bsd.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;

        AppCompatEditText dcode = bsd.findViewById(R.id.dcode);
        AppCompatEditText user_name = bsd.findViewById(R.id.user_name);
        AppCompatEditText password = bsd.findViewById(R.id.password);
        AppCompatButton login = bsd.findViewById(R.id.login);

        if (CheckNetworkConnection.isConnectionAvailable(getApplicationContext())) {
            login.setOnClickListener(v -> {
                bsd.dismiss();
                // The dialog is shown before the request starts and cannot be cancelled by the
                // user.
                progress = new ProgressDialog(this, R.style.MyTheme);
                progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                progress.setCancelable(false);
                progress.show();
                // Field values are read when the button is tapped and passed in the order user
                // name, password, distributor code.
                new AddLogin(this).execute(user_name.getText().toString(), password.getText().toString(), dcode.getText().toString());
            });
        } else
            Config.showAlertDialog(this);

        bsd.show();
    }
}
