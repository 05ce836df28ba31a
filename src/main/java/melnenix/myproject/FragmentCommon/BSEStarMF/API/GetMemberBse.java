/*
 * Posts the distributor code stored under "Client_ID" in the default shared preferences to a
 * member-lookup web method off the main thread and keeps the raw body. On the main thread, a JSON
 * array of objects is turned into the shared MemberCode list. The progress dialog is shown when
 * the task is built and closed in onPostExecute. The first execute argument names the screen
 * (Purchase, Switch or Redemption) whose member field gets the code when exactly one comes back,
 * and GetEuINNumBSE is then started with it; the menu-65 recommended-fund case is tested first and
 * takes precedence.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.FragmentCommon.Progress;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetMemberBse extends AsyncTask<String, Void, String>
{
    private Context c;
    private SharedPreferences pref;
    /**
     * doInBackground writes res and response and onPostExecute reads them. AsyncTask makes those
     * background writes visible to onPostExecute, which matters because doInBackground returns
     * null.
     */
    private HttpResponse res;
    private String response, type;
    /**
     * Shared across instances and read elsewhere; it is refilled when a 200 response arrives and
     * emptied on any other status. A request that gets no answer leaves it as it was.
     */
    public static ArrayList<String> MemberCode = new ArrayList<String>();
    private JSONArray jaray;

    /**
     * The dialog opens here, not in onPreExecute, and only onPostExecute closes it, so each
     * instance is expected to be executed.
     */
    public GetMemberBse(Context c) {
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param) {
        String url = "https://api.example/MobileApp/mobileapp.asmx/" + Config.Get_Member_Bse_api;

        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(Config.Get_Member_Bse_api_DistributorCode,
                    pref.getString("Client_ID", "")));
            post.setEntity(new UrlEncodedFormEntity(params));

            // Only the single-code branch of onPostExecute reads param[0].
            type = param[0];

            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "GetMemberBse " + e);
        }
        // If execute threw, res is still null, so this line throws and response stays null.
        // onPostExecute then fails on res as well and ends in its catch block.
        try (InputStream in = res.getEntity().getContent()) {
            // Lines are joined with no separator between them. A JSON body still parses, because
            // line breaks between tokens are only whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GetMemberBse " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // On a non-200 status the list is emptied, so neither follow-up branch below can run.
            if (res.getStatusLine().getStatusCode() != 200){
                MemberCode.clear();
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            else {
                MemberCode.clear();
                jaray = new JSONArray(response);

                for (int i = 0; i < jaray.length(); i++) {
                    // For [{"MemberCode":"A1"},{"MemberCode":"B2"}] the list becomes [A1, B2]. An
                    // object with no MemberCode adds an empty string, because optString returns ""
                    // for a missing key.
                    JSONObject jobj = jaray.optJSONObject(i);

                    MemberCode.add(jobj.optString("MemberCode"));
                }
            }
            Progress.DismissDialog();

            // In this menu-65 flow with a recommended fund, the first code is taken even when
            // there are several, and only while Purchase.fromRecommendedFund is set.
            if (MemberCode.size() > 0 && pref.getInt("menu", 0) == 65 && pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                if (Purchase.fromRecommendedFund) {
                    Purchase.memberid_of_bse.setText(MemberCode.get(0));
                    new GetEuINNumBSE(c).execute(Purchase.memberid_of_bse.getText().toString());
                }
            }
            else if (MemberCode.size() == 1) {
                switch (type){
                    case "Purchase":
                        Purchase.memberid_of_bse.setText(MemberCode.get(0));
                        break;
                    case "Switch":
                        Switch.memberid_of_bse.setText(MemberCode.get(0));
                        break;
                    case "Redemption":
                        Redemption.memberid_of_bse.setText(MemberCode.get(0));
                        break;
                }

                new GetEuINNumBSE(c).execute(MemberCode.get(0));
            }
        }catch (Exception e){
            // Dismissed here as well, because an exception thrown before the dismiss above would
            // otherwise leave the dialog open.
            Progress.DismissDialog();

            if (pref.getInt("menu", 0) == 65 && pref.getString("SchemeDetailRecommendedFunds", "").length() > 0) {
                // Clears fromRecommendedFund so a failed lookup does not leave the recommended-fund
                // purchase flow marked as active.
                Purchase.fromRecommendedFund = false;
            }

            Log.e("Error parssing Result", "GetMemberBse " + e);
        }
    }
}
