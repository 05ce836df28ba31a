/*
 * Checks that the three fields are filled and that a network is available. It then saves the
 * distributor code and starts the settings request, which chains into the sign-in call. The
 * progress dialog sits in a static field so the later web task can dismiss it.
 */
package melnenix.myproject;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Webservice.DistributorSettings;

/**
 * Sign-in with distributor code, user id and password: stores the distributor code as Client_ID,
 * loads the distributor's settings and runs Login.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * AdminLogin dismisses this dialog when its response arrives. It stays null until the first
     * valid tap.
     */
    public static ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        AppCompatEditText dcode = findViewById(R.id.dcode);
        AppCompatEditText user_name = findViewById(R.id.user_name);
        AppCompatEditText password = findViewById(R.id.password);
        AppCompatButton login = findViewById(R.id.login);
        // The distributor code saved on an earlier attempt is prefilled, so a repeat sign-in needs
        // only the user id and password.
        dcode.setText(pref.getString("Client_ID", ""));
        login.setOnClickListener(v -> {
            // Values are trimmed, so a field holding only spaces counts as empty.
            String d = dcode.getText().toString().trim(), u = user_name.getText().toString().trim(), p = password.getText().toString().trim();
            if (d.length() == 0 || u.length() == 0 || p.length() == 0) {
                Toast.makeText(this, "Please enter distributor code, user id and password", Toast.LENGTH_LONG).show();
            } else if (!CheckNetworkConnection.isConnectionAvailable(this)) {
                Config.showAlertDialog(this);
            } else {
                // The code is saved before the request, so it is kept even if sign-in later fails.
                pref.edit().putString("Client_ID", d).apply();
                progress = Config.progress(this);
                // The order user id, password, distributor code is what DistributorSettings
                // expects: it sends params[2] and passes all three on unchanged.
                new DistributorSettings(this).execute(u, p, d);
            }
        });
    }
}
