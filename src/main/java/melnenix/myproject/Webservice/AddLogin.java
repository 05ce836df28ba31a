/*
 * Sends a login request off the UI thread and, back on it, turns the reply into either a message
 * or a saved session. doInBackground posts user id, password and distributor code as form fields
 * and reads the whole reply into response. onPostExecute checks, in order, for no response, a
 * non-200 status, an empty result array, a Broker other than c, and an end date that has passed;
 * each of these ends in an alert or toast. Otherwise it stores the account in default shared
 * preferences, marks it as the active entry of the saved user list and opens PinActivity. Each
 * path dismisses UserMenuActivity's static progress dialog, which must exist before execute is
 * called.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.TestDate;
import melnenix.myproject.PinActivity;
import melnenix.myproject.R;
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

//-----------------------------------------------------------------------------------------------
//------------------------------------USED FOR ALL LOGIN PROCESS---------------------------------
//-----------------------------------------------------------------------------------------------
@SuppressWarnings("deprecation")
public class AddLogin extends AsyncTask<String, Void, String> {
    /**
     * Stays null when the request throws; onPostExecute treats null as no response at all.
     */
    private HttpResponse res;
    private Activity ac;
    private String response;
    /**
     * Copied from the arguments in doInBackground so onPostExecute can save them with the account.
     */
    private String userid, Password, distributorCode;

    //This variable to get Parent Activity
    public AddLogin(Activity act) {
        this.ac = act;
    }

    //args[0] = user id, args[1] = password, args[2] = distributor code
    @Override
    protected String doInBackground(String... args) {
        //The path of WebService Url you want to execute
        String url = "https://www.portfolio-service.example/MobileApp/mobileapp.asmx" + "/" + Config.Login;
        //Instance of HttpClient and HttpPost for webservice url
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            //parameters passed to the webservice
            List<NameValuePair> params = new ArrayList<>();
            // Arguments are read by position, so execute needs at least three strings. With fewer,
            // the index exception is caught below and res stays null.
            params.add(new BasicNameValuePair("userid", args[0]));
            params.add(new BasicNameValuePair("password", args[1]));
            params.add(new BasicNameValuePair("DistributorCode", args[2]));

            userid = args[0];
            Password = args[1];
            distributorCode = args[2];
            httppost.setEntity(new UrlEncodedFormEntity(params));
            //In res httpResponse is store and send to your webserver!!
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "Login " + e);
        }
        // When res is null the dereference throws and is caught, leaving response null;
        // onPostExecute then stops at its res check before using response.
        try (InputStream is = res.getEntity().getContent()) {
            // readLine drops line breaks, so a multi-line reply is joined into one string.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: Login " + e);
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // No response: either the connection failed or the arguments were short.
        if (res == null) {
            UserMenuActivity.progress.dismiss();
            Config.showAlertDialog(ac);
            return;
        }
        try {
            if (res.getStatusLine()
                    .getStatusCode() != 200) {
                UserMenuActivity.progress.dismiss();
                Config.Alert(ac, res.getStatusLine()
                        .getStatusCode());
            } else {
                // The reply must be a JSON array; an object or an unreadable body throws, and the
                // catch shows the wrong-credentials toast.
                JSONArray array = new JSONArray(response);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);

                // An empty array means no account matched the credentials.
                if (array.length() == 0) {
                    Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG)
                            .show();
                } else {
                    JSONObject obj = array.optJSONObject(0);
                    // Only accounts whose Broker is c, in either case, may log in; any other value
                    // gets the same wrong-credentials toast.
                    if (obj.optString("Broker").equalsIgnoreCase("c")) {
                        // The expiry toast appears when TestDate.isAfterToday reports false for
                        // enddate, so login continues only when it reports true.
                        if (!TestDate.isAfterToday(obj.optString("enddate"))) {
                            Toast.makeText(ac, ac.getResources()
                                    .getString(R.string.expire_subscription), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putString("ClientCd", obj.optString("ClientCd"));
                            // userType is 1 when ClientCd equals FamilyCode ignoring case, and 0
                            // otherwise. ClientCd A1 with FamilyCode a1 gives 1; with FamilyCode
                            // B2 it gives 0.
                            edit.putInt("userType", obj.optString("ClientCd")
                                    .equalsIgnoreCase(obj.optString("FamilyCode")) ? 1 : 0);
                            edit.putString("ClientName", obj.optString("ClientName"));
                            edit.putString("userid", userid);
                            edit.putString("Password", Password);
                            edit.putString("ShowFolio", obj.optString("ShowFolio"));
                            // The Copy-prefixed keys receive the same values as the plain keys
                            // written above.
                            edit.putString("CopyClientCd", obj.optString("ClientCd"));
                            edit.putInt("CopyUserType", obj.optString("ClientCd")
                                    .equalsIgnoreCase(obj.optString("FamilyCode")) ? 1 : 0);
                            edit.putString("CopyClientName", obj.optString("ClientName"));
                            edit.putString("CopyShowFolio", obj.optString("ShowFolio"));
                            edit.putString("Copyuserid", userid);
                            edit.putString("CopyPassword", Password);
                            edit.putBoolean("api_call", true);
                            // A missing allowbseredemption or Product field is stored as false or
                            // an empty string, so these keys always hold this login's values.
                            if (obj.has("allowbseredemption")) {
                                edit.putBoolean("allowbseredemption", obj.optBoolean("allowbseredemption"));
                            } else {
                                edit.putBoolean("allowbseredemption", false);
                            }
                            edit.putString("Client_ID", distributorCode);
                            edit.putString(Config.ARB_ClientType, obj.optString("Broker"));
                            edit.putString(Config.ARB_ClientTypes, obj.optString("Broker"));
                            edit.putString(Config.Login_Type, "User");
                            edit.putString(Config.Login_Type_Reset, "User");
                            if (obj.has("Product")) {
                                edit.putString(Config.pref_UserProduct, obj.optString("Product"));
                            } else {
                                edit.putString(Config.pref_UserProduct, "");
                            }
                            // All earlier saved accounts are set inactive, and this account is
                            // appended as the active one. Logging in again with the same account
                            // appends another entry rather than replacing the old one.
                            JSONArray jsonArray_new = new JSONArray(pref.getString(Config.pref_UserList, "[]"));
                            for (int i = 0; i < jsonArray_new.length(); i++) {
                                JSONObject obj_user_list = jsonArray_new.optJSONObject(i);
                                obj_user_list.put("flag", false);
                            }
                            obj.put("flag", true);
                            obj.put("distributorCode", distributorCode);
                            edit.putString("Client_ID_Pass", distributorCode);
                            // The credentials and distributor code are stored inside the list
                            // entry alongside the server's fields.
                            obj.put("userid", userid);
                            obj.put("Password", Password);
                            jsonArray_new.put(obj);
                            edit.putString(Config.pref_UserList, jsonArray_new.toString());
                            // commit writes synchronously, so the values are saved before
                            // PinActivity starts.
                            edit.commit();
                            Intent i = new Intent(ac, PinActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(i);
                            // Closes the calling activity once PinActivity has been started.
                            ac.finish();
                        }
                    } else {
                        Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG)
                                .show();
                    }
                }
                // Reached after the empty, rejected, expired and successful branches alike.
                UserMenuActivity.progress.dismiss();
            }
        } catch (Exception e) {
            // Any JSON or preference error here is shown to the user as wrong credentials.
            UserMenuActivity.progress.dismiss();
            Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG)
                    .show();
            Log.e("log_tag", "Error parsing data: Login " + e);

        }
    }
}
