/*
 * Shows a menu of text items where the login item starts a version check with the stored client id
 * and every other item opens a fixed web address in whatever app handles it. onCreate inflates the
 * layout, loads the preferences and registers this activity on all twelve items, so every tap
 * reaches one onClick that branches on the view id. Back presses use a flag that a delayed
 * callback clears, so leaving needs two presses close together.
 */
package melnenix.myproject.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import melnenix.myproject.R;
import melnenix.myproject.Webservice.CheckVersion;

/**
 * The activity is its own click listener, so a single onClick serves every item instead of one
 * anonymous listener per view.
 */
public class BbhagatgroupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before any listener is attached, so it is already set when onClick
     * reads it.
     */
    private SharedPreferences pref;
    /**
     * Each view is looked up once in onCreate and used only to attach the listener; onClick tells
     * items apart by view id, not by these references.
     */
    private AppCompatTextView login,TERMPLAN,ThirdPartyTwoWheeler,ComprehensiveTwoWheeler,OnlineMFMobileApplication,
            ULIP,TELEGRAM,Youtube,FaceBook,GuaranteedIncomePlan,Whatsapp,Blogger;


    /**
     * True from a first back press until the delayed callback clears it 2000 ms later; it starts
     * false because Java gives boolean fields that default.
     */
    private boolean doubleBackToExitPressedOnce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, because findViewById searches only the
        // inflated content; without it the lookups return null and the listener calls would throw.
        setContentView(R.layout.activity_bbhagatgroup);
        // The default preferences hold the Client_ID that every login writes.
        pref = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        login =findViewById(R.id.login);
        TERMPLAN =findViewById(R.id.TERMPLAN);
        ThirdPartyTwoWheeler =findViewById(R.id.ThirdPartyTwoWheeler);
        ComprehensiveTwoWheeler =findViewById(R.id.ComprehensiveTwoWheeler);
        OnlineMFMobileApplication =findViewById(R.id.OnlineMFMobileApplication);
        ULIP =findViewById(R.id.ULIP);
        TELEGRAM =findViewById(R.id.TELEGRAM);
        Youtube =findViewById(R.id.Youtube);

        FaceBook =findViewById(R.id.FaceBook);
        Blogger =findViewById(R.id.Blogger);
        GuaranteedIncomePlan =findViewById(R.id.GuaranteedIncomePlan);
        Whatsapp =findViewById(R.id.Whatsapp);



        // Registration follows all lookups; an item left out here would ignore taps because no
        // listener would be attached.
        login.setOnClickListener(this);
        TERMPLAN.setOnClickListener(this);
        ThirdPartyTwoWheeler.setOnClickListener(this);
        ComprehensiveTwoWheeler.setOnClickListener(this);
        OnlineMFMobileApplication.setOnClickListener(this);

        ULIP.setOnClickListener(this);
        TELEGRAM.setOnClickListener(this);
        Youtube.setOnClickListener(this);
        FaceBook.setOnClickListener(this);
        Blogger.setOnClickListener(this);
        GuaranteedIncomePlan.setOnClickListener(this);
        Whatsapp.setOnClickListener(this);


    }
    public void onClick(View v) {
        // The id is compared against each layout id in turn; a view whose id matches none falls
        // through every branch and nothing happens.
        int id = v.getId();
        if (id == R.id.login) {
            // Hands the stored Client_ID to a new CheckVersion bound to this activity, or an empty
            // string when the key has never been written; each tap builds a fresh instance.
            new CheckVersion(this).execute(pref.getString("Client_ID", ""));
        } else if (id == R.id.TERMPLAN) {
            // Every link branch repeats one pattern: parse a fixed address, wrap it in an
            // ACTION_VIEW intent and let the system choose a browser or a matching app to open it.
            Uri webpage = Uri.parse("https://www.iciciprulife.com/term-insurance-plans/iprotect-smart-term-insurance-calculator_85.html?referral=ZmFsc2U=&agentCode=eURFT3cyRm91Y2I3WjBwRzhMRkFPQT09Cg==&productCode=K2xrVnl2WEkwZWs9Cg==&UIDId=4872984");
            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(myIntent);
        } else if (id == R.id.ThirdPartyTwoWheeler) {
                Uri webpage = Uri.parse("https://www.hdfcergo.com/OnlineInsurance/TWOnline/Integration/VehicleDetailDedicatedLink?agentcode=yodeXf0t9va64L5Hs4DVSA%3d%3d");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.ComprehensiveTwoWheeler) {
                Uri webpage = Uri.parse("https://www.hdfcergo.com/OnlineInsurance/MotorOnline/Integration/VehicleDetailDedicatedLink?agentcode=nW8yXAbj2uX7IrEwllQ7Fg%3d%3d");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.OnlineMFMobileApplication) {
                Uri webpage = Uri.parse("https://fundzbazar.com/Link/48rVhYc_0-c");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.ULIP) {
                Uri webpage = Uri.parse("https://buy.iciciprulife.com/buy/UID.htm?agentCode=eURFT3cyRm91Y2I3WjBwRzhMRkFPQT09Cg==&productCode=d1hyUDRJTnBUek09Cg==&UIDId=4872991");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.TELEGRAM) {
                Uri webpage = Uri.parse("https://t.me/ExampleGroupChannel");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.Youtube) {
                Uri webpage = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID_1/videos");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.FaceBook) {
                Uri webpage = Uri.parse("https://www.facebook.com/ExampleGroupPage/");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.Blogger) {
                Uri webpage = Uri.parse("https://blog.example/blog/");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.GuaranteedIncomePlan) {
                Uri webpage = Uri.parse("https://buy.iciciprulife.com/buy/UID.htm?agentCode=eURFT3cyRm91Y2I3WjBwRzhMRkFPQT09Cg==&productCode=Rkc2NkVDVXhHbGs9Cg==&UIDId=4872989");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.Whatsapp) {
                Uri webpage = Uri.parse("https://wa.me/message/EXAMPLE_MESSAGE_ID");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        }
    }
    @Override
    public void onBackPressed() {


        // A second press within two seconds sends the app to the home screen
        if (doubleBackToExitPressedOnce) {
            // The home-category intent moves the user out of the app, and finish then drops this
            // activity so it is not shown again when the user comes back.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();
            return;
        }
        // A first press only sets the flag. Example: presses at 0 ms and 1500 ms exit. With
        // presses at 0 ms and 2500 ms, the callback clears the flag at 2000 ms, so the second
        // press sets it again and shows the toast once more.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // A Handler created without a looper uses the current thread's looper, here the main
        // thread, so the reset runs on the same thread as onBackPressed and needs no locking.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
