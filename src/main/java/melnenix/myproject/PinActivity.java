/*
 * Each tap of OK passes the trimmed entry to submit, which clears the field and acts on the stored
 * PIN and the remembered first entry. With a PIN stored, it only compares. Without one, the first
 * valid entry is held in memory and the second must match before it is saved. Success opens the
 * menu picked from the saved login type and finishes this screen.
 */
package melnenix.myproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import melnenix.myproject.Custom.Config;

/**
 * Sets a 4-digit PIN (entered twice) when none is stored, else checks it; then opens the menu of
 * the login type.
 */
public class PinActivity extends AppCompatActivity {
    private SharedPreferences pref;
    private AppCompatTextView message;
    private AppCompatEditText pin;
    /**
     * An empty value means no first entry yet. It lives only in this instance, so a new instance
     * of the activity starts set-up over.
     */
    private String firstEntry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        message = findViewById(R.id.message);
        pin = findViewById(R.id.pin);
        AppCompatButton ok = findViewById(R.id.ok);
        // The prompt depends only on whether a PIN is stored.
        message.setText(pref.getString("PIN", "").length() == 0 ? "Set a 4-digit PIN" : "Enter your PIN");
        ok.setOnClickListener(v -> submit(pin.getText().toString().trim()));
    }

    void submit(String entry) {
        // The field is cleared before any check, so every attempt starts from an empty box.
        pin.setText("");
        String stored = pref.getString("PIN", "");
        // The entry must be exactly four digits 0 to 9, so "123" or "12a4" is rejected and
        // firstEntry stays as it was.
        if (!entry.matches("\\d{4}")) {
            Toast.makeText(this, "Enter a 4-digit PIN", Toast.LENGTH_SHORT).show();
        } else if (stored.length() > 0) {
            if (stored.equals(entry)) openMenu();
            else Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
        } else if (firstEntry.length() == 0) {
            firstEntry = entry;
            message.setText("Re-enter the PIN");
        } else if (firstEntry.equals(entry)) {
            pref.edit().putString("PIN", entry).apply();
            openMenu();
        } else {
            // A mismatch drops the first entry, so set-up restarts from step one.
            firstEntry = "";
            message.setText("Set a 4-digit PIN");
            Toast.makeText(this, "PINs do not match, set it again", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMenu() {
        // The type defaults to "User" when unset. The comparison is case-sensitive, and any value
        // other than "Admin" or "ARB" opens the user menu.
        String type = pref.getString(Config.Login_Type, "User");
        Class<?> menu = type.equals("Admin") ? AdminMenuActivity.class
                : type.equals("ARB") ? ARBClientMenuActivity.class : UserMenuActivity.class;
        startActivity(new Intent(this, menu).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Finishing removes the PIN screen, so Back from the menu does not return to it.
        finish();
    }
}
