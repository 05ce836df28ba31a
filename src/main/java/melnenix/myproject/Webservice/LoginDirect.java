/*
 * Logs in as a client chosen from the admin client list and opens UserMenuActivity directly, with
 * no PIN step. It posts userid, password and distributor code to the plain login endpoint, and the
 * response body and HttpResponse pass from doInBackground to onPostExecute through fields. Session
 * keys are written to default SharedPreferences only for a first row with Broker "c" whose enddate
 * TestDate.isAfterToday accepts. ClientList's progress dialog is dismissed on every outcome in
 * onPostExecute.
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
import melnenix.myproject.FragmentAdmin.ClientList;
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

public class LoginDirect extends AsyncTask<String, Void, String>
{
    private HttpResponse res;
    private String response = null;
    private Activity ac;

    public LoginDirect(Activity context)
    {
        ac=context;
    }

    @Override
    protected String doInBackground(String... params)
    {
        // There is no push-token check here, so this endpoint is always used and no GCMID is sent.
        String url ="https://api.service.example/MobileApp/mobileapp.asmx/"+Config.Login;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try
        {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("userid",params[0]));
            nameValuePair.add(new BasicNameValuePair("password",params[1]));
            nameValuePair.add(new BasicNameValuePair("DistributorCode",params[2]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = httpclient.execute(httppost);

        }
        catch (Exception e) {
            Log.e("Fail","Login "+e);
        }
        // If res is null, the exception is caught and logged and response stays null.
        try (InputStream in = res.getEntity().getContent()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result: Login "+e);
        }
        return null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // A failed POST leaves res null; the alert is shown and parsing is skipped.
        if (res == null) {
            ClientList.progress.dismiss();
            Config.showAlertDialog(ac);
            return;
        }
        try {
            if(res.getStatusLine().getStatusCode()!=200){
                Config.Alert(ac,res.getStatusLine().getStatusCode());
            }else {
                JSONArray jaray = new JSONArray(this.response);
                // Only the first row is used; an empty array gives a null obj, which throws into
                // the catch below.
                JSONObject obj = jaray.optJSONObject(0);
                // Only Broker "c", in any case, is accepted; every other value gets the
                // wrong-credentials toast.
                if (obj.optString("Broker").equalsIgnoreCase("c")) {
                    if (TestDate.isAfterToday(obj.optString("enddate"))) {
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ac).edit();
                        edit.putString("ClientCd", obj.optString("ClientCd"));
                        // userType is 1 when the client code equals the family code ignoring case,
                        // otherwise 0.
                        if(obj.optString("ClientCd").equalsIgnoreCase(obj.optString("FamilyCode")))
                            edit.putInt("userType",1);
                        else
                            edit.putInt("userType", 0);
                        edit.putString("ClientName", obj.optString("ClientName"));

                        // api_call is set here as in Login, but LoginAdminClientDirect leaves it
                        // unset.
                        edit.putBoolean("api_call",true);

                        // A missing allowbseredemption key is stored as false so an earlier
                        // session's value is replaced.
                        if (obj.has("allowbseredemption")) {
                            edit.putBoolean("allowbseredemption", obj.optBoolean("allowbseredemption"));
                        } else {
                            edit.putBoolean("allowbseredemption", false);
                        }

                        // Login_Type is set to "User", but Login_Type_Reset is not written here.
                        edit.putString(Config.Login_Type,"User");
                        edit.putString(Config.ARB_ClientType, obj.optString("Broker"));

                        if (obj.has("Product")) {
                            edit.putString(Config.pref_UserProduct, obj.optString("Product"));
                        } else {
                            edit.putString(Config.pref_UserProduct, "");
                        }

                        // commit writes synchronously, so UserMenuActivity reads the new client on
                        // start.
                        edit.commit();
                        Intent in=new Intent(ac,UserMenuActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The calling activity is not finished, so it remains in the back stack
                        // under the user menu.
                        ac.startActivity(in);
                    } else {
                        Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
                }
            }
            // Runs on every path that doesn't throw, including the non-200 and expired ones.
            ClientList.progress.dismiss();
        } catch (Exception e) {
            // A body that isn't a JSON array, or a null response or first row, ends here and is
            // reported as wrong credentials.
            ClientList.progress.dismiss();
            Toast.makeText(ac,"User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            Log.e("log_tag", "Error parsing data: Login "+e);
        }
    }
}
