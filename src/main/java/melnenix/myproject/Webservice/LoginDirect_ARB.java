/*
 * Logs a user in on a background thread and, on success, saves the account details to the default
 * shared preferences and opens PinActivity. doInBackground posts the user id, password and
 * distributor code as a form and reads the whole reply into the fields res and response.
 * onPostExecute then runs on the UI thread and reads those two fields to decide the outcome.
 * ClientList.progress must be set before execute, since every path through onPostExecute dismisses
 * it.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import melnenix.myproject.FragmentARBClient.ClientList;
import melnenix.myproject.PinActivity;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDirect_ARB extends AsyncTask<String, Void, String>
{

    /**
     * Set only when the POST completes. It stays null when building or sending the request throws,
     * and onPostExecute checks for that case first.
     */
    private HttpResponse res;
    /**
     * Holds the whole reply body. It stays null if reading the body failed.
     */
    private String response;
    private Activity ac;

    public LoginDirect_ARB(Activity ac) {

        this.ac=ac;
    }

    /**
     * Expects params as user id, password and distributor code, in that order. Fewer than three
     * throws inside the first try, so res stays null. Always returns null, because results pass
     * through the fields rather than the return value.
     */
    @Override
    protected String doInBackground(String... params) {

        String link ="https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.Login;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(link);

        try {

            List<NameValuePair> nameValuePair=new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("userid",params[0]));
            nameValuePair.add(new BasicNameValuePair("password",params[1]));
            nameValuePair.add(new BasicNameValuePair("DistributorCode",params[2]));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res= httpclient.execute(httppost);

        } catch (Exception e)
        {
            Log.e("Fail", "LoginDirect_ARB "+e);
        }


        // Runs even when the POST failed: with res null, the resource expression throws, the catch
        // logs it and response stays null. The try-with-resources closes the stream on both paths.
        try (InputStream in = res.getEntity().getContent())
        {
            String line;
            // The 8 is the reader's buffer size in chars. readLine strips line endings, so lines
            // are joined with nothing between them.
            BufferedReader rd = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();

            while ((line = rd.readLine()) != null)
            {
                sb.append(line);
            }

            response = sb.toString();

        } catch (Exception e)
        {
            Log.e("log_tag", "Error converting result: LoginDirect_ARB " + e.toString());
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Runs on the UI thread after doInBackground, so it may touch views, preferences and
     * activities. The result argument is always null and is not used.
     */
    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);

        if (res == null)
        {
            ClientList.progress.dismiss();
            Config.showAlertDialog(ac);
            return;
        }
        try
        {
            if (res.getStatusLine().getStatusCode() != 200)
            {
                Config.Alert(ac,res.getStatusLine().getStatusCode());
            }
            else
            {
                // Only the first element of the reply array is read. An empty array makes
                // optJSONObject return null, so the next call throws. That case, a body that is
                // not a JSON array, or a null response all land in the catch, which shows the
                // wrong-credentials toast.
                JSONArray jaray=new JSONArray(response);
                JSONObject aJsonObject=jaray.optJSONObject(0);

                // Only a Broker value of c or C counts as a valid login. Any other value,
                // including a missing key (optString then gives an empty string), shows the
                // wrong-credentials toast.
                if (aJsonObject.optString("Broker").equalsIgnoreCase("c"))
                {


                    // Details are saved only when TestDate.isAfterToday accepts the enddate
                    // string. Otherwise the subscription-expired message is shown and nothing is
                    // stored.
                    if (TestDate.isAfterToday(aJsonObject.optString("enddate")))
                    {

                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ac);
                        Editor et = pref.edit();
                        et.putString("ClientCd",aJsonObject.optString("ClientCd"));

                        // userType is 1 when ClientCd equals FamilyCode ignoring case, else 0. For
                        // example, ClientCd A12 with FamilyCode a12 gives 1, while FamilyCode B07
                        // gives 0.
                        if (aJsonObject.optString("ClientCd").equalsIgnoreCase(aJsonObject.optString("FamilyCode")))
                            et.putInt("userType",1);
                        else
                          et.putInt("userType",0);

                        et.putString("ClientName",aJsonObject.optString("ClientName"));
                        et.putString("ShowFolio",aJsonObject.optString("ShowFolio"));
                        et.putString(Config.Login_Type, "User");
                        et.putString(Config.ARB_ClientType,aJsonObject.optString("Broker"));

                        // Absent keys are written as false or an empty string, so values left from
                        // an earlier login are overwritten rather than kept.
                        if (aJsonObject.has("allowbseredemption"))
                            et.putBoolean("allowbseredemption",aJsonObject.optBoolean("allowbseredemption"));
                        else
                            et.putBoolean( "allowbseredemption",false);

                        if (aJsonObject.has("Product"))
                            et.putString(Config.pref_UserProduct,aJsonObject.optString("Product"));
                        else
                            et.putString(Config.pref_UserProduct,"");

                        // commit writes synchronously, so every value above is stored before
                        // PinActivity is started.
                        et.commit();
                        Intent in=new Intent(ac,PinActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ac.startActivity(in);

                    } else {

                        Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
                }
            }
            // Reached after every branch that does not throw, including the non-200 alert.
            ClientList.progress.dismiss();

        } catch (Exception e)
        {
            ClientList.progress.dismiss();
            Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            Log.e("log_tag", "Error parsing data: LoginDirect_ARB " + e);
        }
    }

}
