/*
 * Fetches the notifications for a party and distributor over an HTTP form POST on a background
 * thread, then parses the JSON array reply into Model_notification objects held in a shared static
 * list. doInBackground stores the raw response and the HTTP response in fields, and onPostExecute
 * reads them on the UI thread. The list size drives a badge on whichever menu activity matches the
 * saved login type. After that, whether parsing succeeds or fails, the maturity list task
 * MaturityList is started for User and Admin logins.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Api.MaturityList;
import melnenix.myproject.Model.Model_notification;
import melnenix.myproject.UserMenuActivity;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Notification extends AsyncTask<String, Void, String> {
    /**
     * Static, so every instance writes to the same list; it is cleared and refilled only when a
     * 200 response arrives, so other replies leave the previous contents in place.
     */
    public static ArrayList<Model_notification> Notification = new ArrayList<>();
    private Context c;
    private InputStream in;
    private HttpResponse res;
    private SharedPreferences pref;
    private String response;
    private JSONArray jaray;

    /**
     * The preferences are read once here because onPostExecute needs them on each branch to pick
     * the login type.
     */
    public Notification(Context c) {
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);

    }

    @Override
    protected String doInBackground(String... strings) {
        String url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetNotification;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // Expects execute(partyCode, distributorCode); passing fewer than two strings throws
            // inside this try and is only logged.
            nameValuePairs.add(new BasicNameValuePair("Partycode", strings[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", strings[1]));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(url + nameValuePairs);
            // Kept in a field rather than returned so onPostExecute can check the status line.
            res = httpclient.execute(httppost);

        } catch (Exception e) {
            // If the request fails, res stays null, so the read block below throws as well and
            // logs under its own tag.
            Log.e("Fail", "Dashboard " + e.toString());
        }
        try {
            in = res.getEntity().getContent();
            // Lines are appended without separators, so line breaks in the body are dropped; that
            // does not change how the JSON parses.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {

            Log.e("Error Converting Result", "Dashboard " + e.toString());
        }
        // The result travels through the res and response fields, so the String passed to
        // onPostExecute is always null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        JSONObject json;
        try {
            if (res.getStatusLine().getStatusCode() == 200) {


                Model_notification notification;
                // Cleared just before parsing so the list holds only the latest server reply.
                Notification.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    json = jaray.optJSONObject(i);
                    notification = new Model_notification();
                    // optString gives an empty string when a key is missing, so absent fields
                    // become "" rather than failing.
                    notification.setTitle(json.optString("Title"));
                    notification.setMessage(json.optString("Message"));
                    notification.setClients(json.optString("Clients"));
                    notification.setImageURL(json.optString("ImageURL"));
                    notification.setVideoURL(json.optString("VideoURL"));
                    Notification.add(notification);
                }
                // The badge shows the count as text, e.g. three entries give "3"; a login type
                // other than User, ARB or Admin leaves the UI unchanged.
                if (Notification.size() > 0) {

                    if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                        UserMenuActivity.frame.setVisibility(View.VISIBLE);
                        UserMenuActivity.counter.setText("" + Notification.size());
                    } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                        ARBClientMenuActivity.frame.setVisibility(View.VISIBLE);
                        ARBClientMenuActivity.counter.setText("" + Notification.size());
                    } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                        AdminMenuActivity.frame.setVisibility(View.VISIBLE);
                        AdminMenuActivity.counter.setText("" + Notification.size());
                    }
                } else {
                    // An empty array hides the badge frame for the current login type.
                    if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                        UserMenuActivity.frame.setVisibility(View.GONE);
                    } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                        ARBClientMenuActivity.frame.setVisibility(View.GONE);
                    } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                        AdminMenuActivity.frame.setVisibility(View.GONE);
                    }
                }
            } else {
                Config.Alert(c, res.getStatusLine().getStatusCode());

            }
            // The maturity task is chained after the notifications: User passes its client code
            // and client ID, Admin passes an empty first argument, and ARB starts nothing.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                new MaturityList(c).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {

                new MaturityList(c).execute("", pref.getString("Client_ID", ""));
            }


        } catch (Exception e) {
            // Repeats the same chain so the maturity list still loads when res is null or the JSON
            // fails to parse.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                new MaturityList(c).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {

                new MaturityList(c).execute("", pref.getString("Client_ID", ""));
            }
            Log.e("Error parssing Result", "Dashboard " + e.toString());
        }


    }

}
