/*
 * Posts the password change in the background, then on the main thread closes the ChangePassword
 * fragment's static progress dialog, saves the new password locally only when the server reports
 * success, and toasts the server's message.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.ChangePassword;

/** Changes the login's password (params: userid, distributor code, old, new) and shows the server's answer. */
public class UpdatePassword extends AsyncTask<String, Void, String> {
    private final Activity ac;
    private final int[] status = new int[1];
    /**
     * Kept from doInBackground so onPostExecute can store it; the task's result carries only the
     * server body.
     */
    private String newPassword;

    public UpdatePassword(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected String doInBackground(String... p) {
        newPassword = p[3];
        return Config.post("https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.ChangePassword, status,
                "userid", p[0], "DistributorCode", p[1], "oldpassword", p[2], "newpassword", p[3]);
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissed before the status check, so the dialog closes on every outcome.
        ChangePassword.progress.dismiss();
        if (status[0] != 200) {
            Config.Alert(ac, status[0]);
            return;
        }
        try {
            // Only the first object of the array answer is read. An empty array or a non-JSON body
            // throws and shows the generic toast instead.
            JSONObject obj = new JSONArray(result).getJSONObject(0);
            // A Status other than 1 still toasts the server's Message but leaves both stored
            // passwords unchanged.
            if (obj.optString("Status").equals("1"))
                PreferenceManager.getDefaultSharedPreferences(ac).edit().putString("Password", newPassword)
                        .putString("CopyPassword", newPassword).apply();
            Toast.makeText(ac, obj.optString("Message"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(ac, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }
}
