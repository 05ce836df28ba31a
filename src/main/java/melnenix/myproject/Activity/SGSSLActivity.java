/*
 * Shows a menu of text items where the login item runs a version check with the stored client id
 * and every other item opens a fixed web address through the system. onCreate sets the layout,
 * loads the preferences and binds all eleven items to this activity, whose onClick picks an action
 * by view id. Pressing back twice within two seconds leaves for the home screen, with a timed
 * callback clearing the first press.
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
 * Implementing the listener here lets each item share the single onClick below.
 */
public class SGSSLActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any item can be tapped, and read only by the login branch.
     */
    private SharedPreferences pref;
    /**
     * These references serve only to attach the listener; after onCreate the code never touches
     * them again.
     */
    private AppCompatTextView login,OnlineIPO,BackofficeClientLogin,OnlineSGB,OnlineKYC,TELEGRAM,Youtube,FaceBook,Twitter,LinkedIn,Instagram;


    /**
     * Set by the first back press and cleared by a callback 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups, since findViewById only finds views in the content set
        // here.
        setContentView(R.layout.activity_sgssl);
        // The default preferences hold the Client_ID that every login writes.
        pref = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        login =findViewById(R.id.login);
        OnlineIPO =findViewById(R.id.OnlineIPO);
        BackofficeClientLogin =findViewById(R.id.BackofficeClientLogin);
        OnlineSGB =findViewById(R.id.OnlineSGB);
        OnlineKYC =findViewById(R.id.OnlineKYC);
        TELEGRAM =findViewById(R.id.TELEGRAM);
        Youtube =findViewById(R.id.Youtube);
        FaceBook =findViewById(R.id.FaceBook);
        Twitter =findViewById(R.id.Twitter);
        LinkedIn =findViewById(R.id.LinkedIn);
        Instagram =findViewById(R.id.Instagram);



        // Each item must be registered after its lookup, or the call would run on a null
        // reference.
        login.setOnClickListener(this);
        OnlineIPO.setOnClickListener(this);
        BackofficeClientLogin.setOnClickListener(this);
        OnlineSGB.setOnClickListener(this);
        OnlineKYC.setOnClickListener(this);
        TELEGRAM.setOnClickListener(this);
        Youtube.setOnClickListener(this);

        FaceBook.setOnClickListener(this);
        Twitter.setOnClickListener(this);
        LinkedIn.setOnClickListener(this);
        Instagram.setOnClickListener(this);

    }
    public void onClick(View v) {
        // Unknown ids match no branch, so a tap on such a view does nothing.
        int id = v.getId();
        if (id == R.id.login) {
            // Reads Client_ID with an empty-string default, so CheckVersion still runs with an
            // empty string when no id was ever stored.
            new CheckVersion(this).execute(pref.getString("Client_ID", ""));
        } else if (id == R.id.OnlineIPO) {
                // Each branch from here on parses a fixed address into an ACTION_VIEW intent and
                // lets the system choose the app that opens it.
                Uri webpage = Uri.parse("https://www.broker.example/OnlineIPO/broker.html");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.BackofficeClientLogin) {
                Uri webpage = Uri.parse("http://203.0.113.10:8505/WebClient/");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.OnlineSGB) {
                Uri webpage = Uri.parse("https://www.broker.example/brokersgb/templates/brokersgb_index.html");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.OnlineKYC) {
                Uri webpage = Uri.parse("https://kyc.meon.space/samplebroker/signup");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        }
        else if (id == R.id.TELEGRAM) {
                Uri webpage = Uri.parse("https://t.me/SampleBrokerResearch");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.Youtube) {
                Uri webpage = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID_2/videos");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.FaceBook) {
                Uri webpage = Uri.parse("https://www.facebook.com/samplebroker");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.Twitter) {
                Uri webpage = Uri.parse("https://twitter.com/SampleBrokerCity");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.LinkedIn) {
                Uri webpage = Uri.parse("http://linkedin.com/pub/sample-broker-limited/00/a00/b00");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        } else if (id == R.id.Instagram) {
                Uri webpage = Uri.parse("https://www.instagram.com/accounts/login/");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
        }
    }
    @Override
    public void onBackPressed() {


        // A second press within two seconds sends the app to the home screen
        if (doubleBackToExitPressedOnce) {
            // The home intent takes the user out of the app; finish then removes this activity
            // from its task.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();
            return;
        }
        // Example: back at 0 ms sets the flag and shows the toast; back again at 1200 ms exits,
        // but at 2300 ms the flag was already cleared, so the toast shows again.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler binds to the main thread's looper, so the reset runs on the same thread as
        // the back handler.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
