/*
 * Signs a user in with an HTTP form POST and, on success, writes the session into default
 * SharedPreferences and opens PinActivity. doInBackground sends the request and keeps the
 * credentials in fields for onPostExecute, which branches on the Broker value of the first
 * returned row. For "c" it stores a client session plus a Copy-prefixed duplicate of the same keys
 * and a one-entry user list; for "A", "R" or "B" it stores an ARB session; an empty array hands
 * the credentials to AdminLogin. A session is saved only when TestDate.isAfterToday accepts the
 * row's enddate; otherwise an expired-subscription toast is shown. Callers pass userid, password
 * and distributor code in that order.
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
import melnenix.myproject.LoginActivity;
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

public class Login extends AsyncTask<String, Void, String>
{
    private HttpResponse res;
    private String response = null;
    private Activity ac;
    /**
     * Copied from params in doInBackground so onPostExecute can store them or pass them on to
     * AdminLogin.
     */
    private String userid,Password,distributorCode;
    /**
     * Default SharedPreferences, read for the push token and Client_ID and written on success.
     */
    private SharedPreferences pref;

    public Login(Activity context)
    {
        ac=context;
        // Preferences are fetched in the constructor, so the Activity must already be usable when
        // the task is created.
        pref= PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    protected String doInBackground(String... params)
    {
        String url ="https://api.service.example/MobileApp/mobileapp.asmx/"+Config.Login;
        // a stored push token selects the login call that also registers it
        if(!pref.getString("fcm_token","").isEmpty())
        {
            url ="https://api.service.example/MobileApp/mobileapp.asmx/"+Config.Login_GCM;
        }

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try
        {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("userid",params[0]));
            nameValuePair.add(new BasicNameValuePair("password",params[1]));
            nameValuePair.add(new BasicNameValuePair("DistributorCode",params[2]));
            // GCMID is sent to whichever endpoint was chosen; with no token stored it is an empty
            // string.
            nameValuePair.add(new BasicNameValuePair("GCMID",pref.getString("fcm_token","")));
            // These are copied only after all three params have been read, so a short params array
            // throws first and leaves both these fields and res null.
            userid=params[0];
            Password=params[1];
            distributorCode=params[2];
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = httpclient.execute(httppost);

        }
        catch (Exception e) {
            Log.e("Fail","Login "+e);
        }
        // try-with-resources closes the stream; if res is null, the exception is caught and logged
        // and response stays null.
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

        // A null res means the POST failed; LoginActivity's progress dialog is dismissed here
        // because no later branch runs.
        if (res == null) {
            LoginActivity.progress.dismiss();
            Config.showAlertDialog(ac);
            return;
        }
        try {
            // A non-200 status shows an alert by code and leaves the user on the login screen.
            if(res.getStatusLine().getStatusCode()!=200){
                LoginActivity.progress.dismiss();
                Config.Alert(ac,res.getStatusLine().getStatusCode());
            }else {
                JSONArray jaray = new JSONArray(this.response);
                if(jaray.length()==0)
                {
                    // no user account matched, try the admin login instead
                    AdminLogin adminLogin=new AdminLogin(ac);
                    // The admin attempt reuses userid and password but takes its third argument
                    // from the stored Client_ID preference, not the code entered for this request;
                    // LoginActivity's dialog is not dismissed on this path.
                    adminLogin.execute(userid,Password,pref.getString("Client_ID",""));
                }
                else {
                    // Dismissed once a row exists and before the Broker checks, so every branch
                    // below runs with the dialog closed.
                    LoginActivity.progress.dismiss();
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ac).edit();
                    // Only the first row is read; any further rows are ignored.
                    JSONObject obj = jaray.optJSONObject(0);
                    if (obj.optString("Broker").equalsIgnoreCase("c"))
                    {
                        // If isAfterToday rejects the enddate, only the expiry toast appears and
                        // nothing is stored, since commit is never reached.
                        if (TestDate.isAfterToday(obj.optString("enddate"))) {
                            edit.putString("ClientCd", obj.optString("ClientCd"));
                            // userType is 1 when the client code equals the family code ignoring
                            // case, 0 otherwise; for example, ClientCd "F01" with FamilyCode "f01"
                            // gives 1.
                            if(obj.optString("ClientCd").equalsIgnoreCase(obj.optString("FamilyCode")))
                                edit.putInt("userType", 1);
                            else
                                edit.putInt("userType", 0);
                            edit.putString("ClientName", obj.optString("ClientName"));
                            edit.putString("userid", userid);
                            edit.putString("Password", Password);
                            edit.putString("ShowFolio", obj.optString("ShowFolio"));


                            // The Copy-prefixed keys repeat the values just written, keeping a
                            // second copy of the same session under separate names.
                            edit.putString("CopyClientCd", obj.optString("ClientCd"));
                            if(obj.optString("ClientCd").equalsIgnoreCase(obj.optString("FamilyCode")))
                                edit.putInt("CopyUserType", 1);
                            else
                                edit.putInt("CopyUserType", 0);
                            edit.putString("CopyClientName", obj.optString("ClientName"));
                            edit.putString("Copyuserid", userid);
                            edit.putString("CopyPassword", Password);
                            edit.putString("CopyShowFolio", obj.optString("ShowFolio"));

                            edit.putBoolean("api_call",true);


                            // A missing allowbseredemption key is written as false, so a value
                            // from an earlier login is overwritten.
                            if (obj.has("allowbseredemption")) {
                                edit.putBoolean("allowbseredemption", obj.optBoolean("allowbseredemption"));
                            } else {
                                edit.putBoolean("allowbseredemption", false);
                            }

                            // Both type keys get the raw Broker value, in whatever case the server
                            // sent.
                            edit.putString(Config.ARB_ClientType, obj.optString("Broker"));
                            edit.putString(Config.ARB_ClientTypes, obj.optString("Broker"));
                            edit.putString(Config.Login_Type,"User");
                            edit.putString(Config.Login_Type_Reset, "User");

                            if (obj.has("Product")) {
                                edit.putString(Config.pref_UserProduct, obj.optString("Product"));
                            } else {
                                edit.putString(Config.pref_UserProduct, "");
                            }

                            // The stored user list is a JSON array holding the server row itself,
                            // extended with flag, distributorCode, userid and Password, and it
                            // replaces any list saved before.
                            JSONArray jsonArray=new JSONArray();
                            obj.put("flag",true);
                            obj.put("distributorCode",distributorCode);
                            obj.put("userid",userid);
                            obj.put("Password",Password);
                            jsonArray.put(obj);
                            edit.putString(Config.pref_UserList,jsonArray.toString());

                            // commit writes synchronously, so PinActivity reads the new values
                            // when it starts.
                            edit.commit();
                            Intent in=new Intent(ac,PinActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(in);
                            // Finishing the login activity removes it from the back stack.
                            ac.finish();
                        } else {
                            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                        }
                    }
                    else if (obj.optString("Broker").equalsIgnoreCase("A") || obj.optString("Broker").equalsIgnoreCase("R")|| obj.optString("Broker").equalsIgnoreCase("B"))
                    {
                        if(TestDate.isAfterToday(obj.optString("enddate")))
                        {
                            // ARB logins write under the Config ARB_ keys instead of ClientCd and
                            // ClientName, and set no Copy keys or user list.
                            edit.putString(Config.ARB_ClientName, obj.optString("ClientName"));
                            if(obj.optString("ClientCd").equalsIgnoreCase(obj.optString("FamilyCode")))
                                edit.putInt("userType", 1);
                            else
                                edit.putInt("userType", 0);
                            edit.putString(Config.ARB_ClientCd, obj.optString("ClientCd"));
                            edit.putString(Config.ARB_userid, userid);
                            edit.putString(Config.ARB_Password, Password);
                            edit.putString(Config.ARB_ClientType, obj.optString("Broker"));
                            edit.putString(Config.ARB_ClientTypes, obj.optString("Broker"));

                            if (obj.has("allowbseredemption")) {
                                edit.putBoolean("allowbseredemption", obj.optBoolean("allowbseredemption"));
                            } else {
                                edit.putBoolean("allowbseredemption", false);
                            }

                            edit.putBoolean("ARB_Client",true);
                            edit.putBoolean("api_call",true);

                            edit.putString(Config.Login_Type,"ARB");
                            edit.putString(Config.Login_Type_Reset, "ARB");

                            if (obj.has("Product")) {
                                edit.putString(Config.pref_UserProduct, obj.optString("Product"));
                            } else {
                                edit.putString(Config.pref_UserProduct, "");
                            }

                            // The distributor code entered for this login is kept under
                            // Client_ID_Pass.
                            edit.putString("Client_ID_Pass", distributorCode);
                            edit.commit();
                            Intent in=new Intent(ac,PinActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ac.startActivity(in);
                            ac.finish();
                        }else {
                            Toast.makeText(ac, ac.getResources().getString(R.string.expire_subscription), Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        // Any other Broker value, including the empty string optString gives for a
                        // missing field, is reported as wrong credentials.
                        Toast.makeText(ac, "User Name or Password is wrong.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // A body that isn't a JSON array, a null response or a null first row ends here and is
            // reported as wrong credentials.
            LoginActivity.progress.dismiss();
            Toast.makeText(ac,"User Name or Password is wrong.", Toast.LENGTH_LONG).show();
            Log.e("log_tag", "Error parsing data: Login "+e);
        }
    }
}
