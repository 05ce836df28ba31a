/*
 * Sends only the distributor code and, on the main thread, copies the listed keys that are present
 * into default preferences, plus two boolean switches. Whatever the outcome, including a failed
 * request or unparsable body, Login then runs with the original three params.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

import melnenix.myproject.Custom.Config;

/**
 * Stores the distributor's colours, links, contact details and switches (params: userid, password,
 * distributor code), then runs Login with the same params.
 */
public class DistributorSettings extends AsyncTask<String, Void, String> {
    private final Activity ac;
    /**
     * These are saved in doInBackground so onPostExecute can pass the same user id, password and
     * code to Login.
     */
    private String[] params;

    public DistributorSettings(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected String doInBackground(String... params) {
        this.params = params;
        // The status array is not checked, so a failed request shows up only as a body the parser
        // rejects.
        return Config.post("https://www.service.example/MobileApp/mobileapp.asmx/" + Config.GetDistributorSettings,
                new int[1], "DistributorCode", params[2]);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONObject obj = new JSONArray(result).getJSONObject(0);
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ac).edit();
            // Only keys present in the response are written. A missing key, such as "Phone", keeps
            // the value stored before.
            for (String key : new String[]{"LabelColor", "FontColor", "BackColor", "TitleBarColor", "WebSiteLink",
                    "PackageName", "Name", "Address", "Phone", "Email"})
                if (obj.has(key)) edit.putString(key, obj.optString(key));
            // The two switches are written every time; when absent they become false and replace
            // earlier values.
            edit.putBoolean("addUser", obj.optBoolean("addUser"));
            edit.putBoolean("SchemePerformance", obj.optBoolean("SchemePerformance"));
            edit.apply();
        } catch (Exception e) {
            // no settings for this code: the defaults stay
        }
        // This runs outside the try, so sign-in proceeds even when the settings failed to load.
        new Login(ac).execute(params);
    }
}
