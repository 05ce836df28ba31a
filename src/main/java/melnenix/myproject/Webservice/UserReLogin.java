/*
 * Posts the stored credentials to the login method with an empty GCMID, then routes on the first
 * object of the JSON array answer. An unrecognised Broker value sends the user to the login
 * screen. An end date that is not after today only toasts. Otherwise the product list and flags
 * are saved and the PIN screen opens. The login and PIN branches finish the calling activity; the
 * expiry and non-200 branches leave it open.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.TestDate;
import melnenix.myproject.LoginActivity;
import melnenix.myproject.PinActivity;
import melnenix.myproject.R;

/**
 * Start-up sign-in of a stored client or ARB session (params: userid, password, distributor code):
 * refreshes the granted products and opens PinActivity while the subscription lasts; refused
 * credentials lead to LoginActivity.
 */
public class UserReLogin extends AsyncTask<String, Void, String> {
    private final Activity ac;
    private final int[] status = new int[1];

    public UserReLogin(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected String doInBackground(String... params) {
        return Config.post("https://api.service.example/MobileApp/mobileapp.asmx/" + Config.Login, status,
                "userid", params[0], "password", params[1], "DistributorCode", params[2], "GCMID", "");
    }

    @Override
    protected void onPostExecute(String result) {
        // A non-200 status only alerts; the activity is neither finished nor forwarded.
        if (status[0] != 200) {
            Config.Alert(ac, status[0]);
            return;
        }
        JSONObject obj;
        try {
            obj = new JSONArray(result).getJSONObject(0);
        } catch (Exception e) {
            // An unparsable body becomes an empty object, so it falls into the wrong-credentials
            // branch below instead of throwing.
            obj = new JSONObject();
        }
        // Broker must be exactly one of the letters c, a, r or b, in either case. For example, CA
        // or an empty value fails the match.
        if (!obj.optString("Broker").matches("(?i)[carb]")) {
            Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            ac.startActivity(new Intent(ac, LoginActivity.class));
            ac.finish();
        } else if (!TestDate.isAfterToday(obj.optString("enddate"))) {
            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
        } else {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ac).edit();
            edit.putString(Config.pref_UserProduct, obj.optString("Product"));
            edit.putBoolean("allowbseredemption", obj.optBoolean("allowbseredemption"));
            edit.putBoolean("api_call", true);
            // commit writes synchronously, so the saved products and the api_call flag are in
            // place before PinActivity starts.
            edit.commit();
            ac.startActivity(new Intent(ac, PinActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            ac.finish();
        }
    }
}
