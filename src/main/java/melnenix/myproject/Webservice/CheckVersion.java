/*
 * Asks a web service for the current app version of a distributor and, on the UI thread, either
 * sends the user on to a re-login or blocks them with an update dialog. doInBackground posts the
 * distributor code given as the first execute argument and leaves the response and its body in
 * fields, which onPostExecute then reads; its own return value is always null. When the served
 * version equals the installed versionName, saved preferences choose between an admin re-login, a
 * user re-login or the login screen. Any exception during that handling falls into the same
 * preference-based routing, provided a network connection is available.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.LoginActivity;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class CheckVersion extends AsyncTask<String, Void, String> {
    private Activity ac;
    private InputStream inputStream;
    /**
     * Set by doInBackground and read by onPostExecute; it stays null when the request itself
     * throws, which makes the status lookup in onPostExecute throw and take the catch branch.
     */
    private HttpResponse httpResponse;
    private JSONArray jsonArray;
    /**
     * Whole response text, joined from its lines with the line breaks dropped, and parsed later as
     * a JSON array whose first object carries a "ver" field.
     */
    private String responseBody;

    public CheckVersion(Activity ac) {
        this.ac = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // The endpoint name comes from Config and is appended to a fixed service base path; the
        // request is sent as a form-encoded POST.
        String url = "https://www.api-host.example/MobileApp/mobileapp.asmx/" + Config.GetVesion_new;


        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The caller must pass the distributor code as the first execute argument; with none,
            // the index error is caught and logged below and httpResponse stays null.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", strings[0]));

            System.err.println(strings[0]);

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            httpResponse = httpClient.execute(httpPost);


        } catch (Exception e) {
            Log.e("Fail", "CheckVersion " + e.toString());
        }

        try {
            // Runs even when the request failed; then httpResponse is null, this line throws, and
            // responseBody is left null.
            inputStream = httpResponse.getEntity().getContent();
            // readLine strips line breaks, so a multi-line body is concatenated into one line,
            // which the JSON parser still accepts.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream, Config.charset), 8);
            StringBuilder builder = new StringBuilder();

            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            inputStream.close();
            responseBody = builder.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "CheckVersion " + e.toString());
        }
        // The result travels through the fields rather than the return value, so onPostExecute
        // ignores its argument.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            System.err.println(responseBody);
            // Only a 200 reply goes on to the version check; any other status is reported through
            // Config.Alert.
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                // Connectivity is checked again here, so a 200 reply that arrives after the device
                // has gone offline shows the no-network dialog instead.
                if (CheckNetworkConnection.isConnectionAvailable(ac)) {

                    PackageManager pm = ac.getPackageManager();
                    String name = ac.getPackageName();
                    // Flags 0 asks only for basic package data; versionName is the value the
                    // served version is compared against.
                    PackageInfo info = pm.getPackageInfo(name, 0);

                    jsonArray = new JSONArray(responseBody);

                    // The comparison is an exact string match, so a served "1.2" against an
                    // installed "1.2.0" counts as outdated and shows the update dialog; an empty
                    // array makes optJSONObject return null and the call throws into the catch
                    // branch.
                    if (jsonArray.optJSONObject(0).getString("ver").equals(info.versionName)) {

                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);
                        // Admin branch, taken for type "A" or "a" with a stored admin code: the
                        // saved Copy* values are restored into the active session keys before the
                        // admin re-login starts.
                        if (pref.getString("AdminUserType", "").equalsIgnoreCase("A")
                                && pref.getString("AdminClientCd", "").length() > 0) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString(Config.Login_Type, "Admin");
                            editor.putString("ClientCd", pref.getString("CopyClientCd", ""));
                            editor.putInt("userType", pref.getInt("CopyUserType", 0));
                            editor.putString("ClientName", pref.getString("CopyClientName", ""));
                            editor.putString("userid", pref.getString("Copyuserid", ""));
                            editor.putString("Password", pref.getString("CopyPassword", ""));
                            editor.putString("ShowFolio", pref.getString("CopyShowFolio", ""));
                            editor.putBoolean("api_call", true);
                            editor.putString(Config.ARB_ClientType, "");
                            editor.apply();
                            // AdminReLogin receives the admin code, the admin password and
                            // Client_ID as its three arguments, all read from the same
                            // preferences.
                            new AdminReLogin(ac).execute(pref.getString(Config.AdminClientCd, ""), pref.getString(Config.AdminPwd, ""), pref.getString("Client_ID", ""));
                        } else if (pref.getString("AdminUserType", "").equalsIgnoreCase("N")
                                && pref.getString("AdminClientCd", "").length() > 0) {
                            // The "N" branch performs exactly the same restore and admin re-login
                            // as the "A" branch.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString(Config.Login_Type, "Admin");
                            editor.putString("ClientCd", pref.getString("CopyClientCd", ""));
                            editor.putInt("userType", pref.getInt("CopyUserType", 0));
                            editor.putString("ClientName", pref.getString("CopyClientName", ""));
                            editor.putString("userid", pref.getString("Copyuserid", ""));
                            editor.putString("Password", pref.getString("CopyPassword", ""));
                            editor.putString("ShowFolio", pref.getString("CopyShowFolio", ""));
                            editor.putBoolean("api_call", true);
                            editor.putString(Config.ARB_ClientType, "");
                            editor.apply();
                            new AdminReLogin(ac).execute(pref.getString(Config.AdminClientCd, ""), pref.getString(Config.AdminPwd, ""), pref.getString("Client_ID", ""));
                        } else {
                            // A missing userType defaults to 1, so a stored ClientCd alone, for
                            // example ClientCd "X" with no userType saved, is enough to re-login
                            // as a user with the Copy* credentials.
                            if (pref.getString("ClientCd", "").length() > 0 && pref.getInt("userType", 1) == 1) {
                                new UserReLogin(ac).execute(pref.getString("Copyuserid", ""), pref.getString("CopyPassword", ""), pref.getString("Client_ID", ""));
                            } else if (pref.getString(Config.ARB_ClientCd, "").length() > 0 && pref.getBoolean("ARB_Client", false)) {
                                // Second user path: a stored ARB client code together with
                                // ARB_Client set to true re-logs in with the ARB credentials
                                // instead.
                                new UserReLogin(ac).execute(pref.getString(Config.ARB_userid, ""), pref.getString(Config.ARB_Password, ""), pref.getString("Client_ID", ""));
                            } else {
                                // With no usable saved session, the login screen opens and this
                                // activity finishes, so back navigation does not return to it.
                                Intent intent = new Intent(ac, LoginActivity.class);
                                ac.startActivity(intent);
                                ac.finish();
                            }
                        }

                    } else {
                        final Dialog dialog = new Dialog(ac);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog);
                        // Not cancelable, so back presses and outside taps cannot dismiss it; the
                        // update button is the only way out.
                        dialog.setCancelable(false);

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ac);
                        AppCompatTextView textView = dialog.findViewById(R.id.msg);
                        textView.setText("Please update application");
                        // Colors come from stored theme preferences with fixed fallbacks; a
                        // malformed stored value makes parseColor throw, which sends control to
                        // the catch branch and its re-login routing.
                        textView.setTextColor(Color.parseColor(preferences.getString("BackColor", "#4745E0")));

                        AppCompatButton button = dialog.findViewById(R.id.update);
                        button.setBackgroundColor(Color.parseColor(preferences.getString("LabelColor", "#B0262E")));
                        button.setTextColor(Color.parseColor(preferences.getString("FontColor", "#FFFFFF")));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the store listing through a market: URI built from the
                                // stored PackageName preference, not from the running package name
                                // read above.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + preferences.getString("PackageName", "")));
                                ac.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();


                    }
                } else {
                    Config.showAlertDialog(ac);
                }

            } else {
                Config.Alert(ac, statusCode);
            }
        } catch (Exception e) {
            // Reached on any failure above, including a null response, a non-JSON body or a
            // missing "ver"; with connectivity it repeats the routing of the matching-version
            // path.
            if (CheckNetworkConnection.isConnectionAvailable(ac)) {

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);
                if (pref.getString("AdminUserType", "").equalsIgnoreCase("A")
                        && pref.getString("AdminClientCd", "").length() > 0) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(Config.Login_Type, "Admin");
                    editor.putString("ClientCd", pref.getString("CopyClientCd", ""));
                    editor.putInt("userType", pref.getInt("CopyUserType", 0));
                    editor.putString("ClientName", pref.getString("CopyClientName", ""));
                    editor.putString("userid", pref.getString("Copyuserid", ""));
                    editor.putString("Password", pref.getString("CopyPassword", ""));
                    editor.putString("ShowFolio", pref.getString("CopyShowFolio", ""));
                    editor.putBoolean("api_call", true);
                    editor.putString(Config.ARB_ClientType, "");
                    editor.apply();
                    new AdminReLogin(ac).execute(pref.getString(Config.AdminClientCd, ""), pref.getString(Config.AdminPwd, ""), pref.getString("Client_ID", ""));
                } else if (pref.getString("AdminUserType", "").equalsIgnoreCase("N")
                        && pref.getString("AdminClientCd", "").length() > 0) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(Config.Login_Type, "Admin");
                    editor.putString("ClientCd", pref.getString("CopyClientCd", ""));
                    editor.putInt("userType", pref.getInt("CopyUserType", 0));
                    editor.putString("ClientName", pref.getString("CopyClientName", ""));
                    editor.putString("userid", pref.getString("Copyuserid", ""));
                    editor.putString("Password", pref.getString("CopyPassword", ""));
                    editor.putString("ShowFolio", pref.getString("CopyShowFolio", ""));
                    editor.putBoolean("api_call", true);
                    editor.putString(Config.ARB_ClientType, "");
                    editor.apply();
                    new AdminReLogin(ac).execute(pref.getString(Config.AdminClientCd, ""), pref.getString(Config.AdminPwd, ""), pref.getString("Client_ID", ""));
                } else {
                    if (pref.getString("ClientCd", "").length() > 0 && pref.getInt("userType", 1) == 1) {
                        new UserReLogin(ac).execute(pref.getString("Copyuserid", ""), pref.getString("CopyPassword", ""), pref.getString("Client_ID", ""));
                    } else if (pref.getString(Config.ARB_ClientCd, "").length() > 0 && pref.getBoolean("ARB_Client", false)) {
                        new UserReLogin(ac).execute(pref.getString(Config.ARB_userid, ""), pref.getString(Config.ARB_Password, ""), pref.getString("Client_ID", ""));
                    } else {
                        Intent intent = new Intent(ac, LoginActivity.class);
                        ac.startActivity(intent);
                        ac.finish();
                    }
                }
            } else {
                Config.showAlertDialog(ac);
            }
            // The exception is logged only after routing, so it is recorded even when a new screen
            // has already been started.
            Log.e("Error Parsing Result", "CheckVersion " + e.toString());
        }
    }
}
