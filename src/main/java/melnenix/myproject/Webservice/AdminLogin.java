/*
 * doInBackground keeps the user id and password and POSTs the three params. onPostExecute, on the
 * main thread, dismisses the login dialog and then branches on the status, the parsed response and
 * the subscription end date. Refused credentials show a toast and call failed(), the hook
 * AdminReLogin overrides to return to LoginActivity. An expired subscription only shows a message.
 * Success saves the admin session and opens PinActivity.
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
 * Admin sign-in (params: userid, password, distributor code): stores the admin session and opens
 * PinActivity while the subscription lasts.
 */
public class AdminLogin extends AsyncTask<String, Void, String> {
    protected final Activity ac;
    /**
     * This is a one-element holder passed to Config.post, and only 200 counts as success.
     */
    private final int[] status = new int[1];
    /**
     * These are kept from doInBackground so onPostExecute, which AsyncTask runs after it, can
     * store them.
     */
    private String userid, password;

    public AdminLogin(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected String doInBackground(String... params) {
        userid = params[0];
        password = params[1];
        return Config.post("https://api.service.example/MobileApp/mobileapp.asmx/" + Config.AdminLogin, status,
                "userid", params[0], "password", params[1], "DistributorCode", params[2]);
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed before any check, so it closes on every outcome. The null check
        // covers runs where LoginActivity never created one.
        if (LoginActivity.progress != null) LoginActivity.progress.dismiss();
        if (status[0] != 200) {
            Config.Alert(ac, status[0]);
            return;
        }
        // A response that is not a JSON array with an object at index 0, including "[]", counts as
        // wrong credentials.
        JSONObject obj = parse(result);
        if (obj == null) {
            Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            failed();
        } else if (!TestDate.isAfterToday(obj.optString("enddate"))) {
            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
        } else {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ac).edit();
            edit.putString("AdminUserType", obj.optString("AdminUserType"));
            edit.putString(Config.AdminClientCd, userid);
            edit.putString(Config.AdminPwd, password);
            edit.putString(Config.pref_AdminProduct, obj.optString("Product"));
            edit.putString(Config.Login_Type, "Admin");
            edit.putString(Config.Login_Type_Reset, "Admin");
            edit.putBoolean("api_call", true);
            // commit blocks until the values are written. PinActivity reads the Login_Type "Admin"
            // saved here to choose the admin menu.
            edit.commit();
            ac.startActivity(new Intent(ac, PinActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            ac.finish();
        }
    }

    /**
     * Every exception, from malformed JSON to an empty array, maps to null, so the caller sees all
     * these cases as one.
     */
    private static JSONObject parse(String result) {
        try {
            return new JSONArray(result).getJSONObject(0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Called when the credentials were refused. */
    protected void failed() {
    }
}
