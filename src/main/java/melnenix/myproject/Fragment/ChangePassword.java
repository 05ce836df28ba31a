/*
 * Lets a signed-in user change the password: the click handler checks the three fields locally and
 * only then hands userid, Client_ID, old and new password to the UpdatePassword task, showing a
 * progress dialog meanwhile. The button colours come from saved preferences.
 */
package melnenix.myproject.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.UpdatePassword;

/** Old, new and confirm password; the new one must equal the confirmation before the server is asked. */
public class ChangePassword extends Fragment {
    /**
     * Static, so the dialog is reachable without a reference to this fragment; it is replaced on
     * every valid submit.
     */
    public static ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_password, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        AppCompatEditText old = v.findViewById(R.id.old_password), npw = v.findViewById(R.id.new_password), confirm = v.findViewById(R.id.confirm_password);
        AppCompatButton submit = v.findViewById(R.id.submit);
        // Color.parseColor throws IllegalArgumentException on a malformed string; the defaults
        // apply only when no value is saved.
        submit.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#B0262E")));
        submit.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        submit.setOnClickListener(b -> {
            String o = old.getText().toString(), n = npw.getText().toString();
            // With a non-empty new password, an empty confirmation fails the equality test below,
            // so it needs no check of its own.
            if (o.length() == 0 || n.length() == 0) {
                Toast.makeText(getActivity(), "Please enter the old and the new password", Toast.LENGTH_LONG).show();
            } else if (!n.equals(confirm.getText().toString())) {
                Toast.makeText(getActivity(), "New password and confirm password do not match", Toast.LENGTH_LONG).show();
            } else {
                progress = Config.progress(getActivity());
                // Argument order is userid, Client_ID, old, new; empty strings are sent when
                // nothing is saved.
                new UpdatePassword(getActivity()).execute(pref.getString("userid", ""), pref.getString("Client_ID", ""), o, n);
            }
        });
        return v;
    }
}
