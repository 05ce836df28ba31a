/*
 * Fetches family-wise equity holdings for a user id and distributor code, and parses the JSON
 * array reply into EquityListModel rows. It then fills the static list, total fields and
 * empty-state views of EquityFamily. Results are shared through static fields: the row list, the
 * adapter and three running totals. onPreExecute zeros the totals on the UI thread; doInBackground
 * stores the response; onPostExecute parses it and updates the views. Every path of onPostExecute
 * dismisses EquityFamily.progress, and the EquityFamily views must be set before the task
 * finishes.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Adapter.EquityFamilyAdapter;
import melnenix.myproject.Fragment.Equity.EquityFamily;
import melnenix.myproject.Fragment.Equity.Model.EquityListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EquityFamilyList extends AsyncTask<String, Void, String> {

    private String response;
    /**
     * Null when the request threw; onPostExecute then shows Config.showAlertDialog.
     */
    private HttpResponse res;
    private Context c;
    private JSONArray jaray;

    /**
     * Static and shared. It is cleared and refilled only after a 200 response, so a failed call
     * leaves the previous rows in place.
     */
    public static ArrayList<EquityListModel> equityListModel = new ArrayList<>();
    public static EquityFamilyAdapter adp;
    /**
     * Sums over every row of the latest successful run; reset in onPreExecute so runs do not add
     * up.
     */
    public static double Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;


    public EquityFamilyList(Context ct) {
        c = ct;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Investment_ = 0;
        MarketValue_ = 0;
        NETPL_ = 0;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.mobile-service.example/MobileApp/mobileapp.asmx/" + Config.EQ_FamilyWise;

        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // params[0] is the user id and params[1] the distributor code; other arguments are
            // ignored.
            param.add(new BasicNameValuePair("userid", params[0]));
            param.add(new BasicNameValuePair("DistributorCode", params[1]));
            post.setEntity(new UrlEncodedFormEntity(param));
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "MutualFundList " + e);
        }
        // A null res makes this throw; the catch logs it and response stays null.
        try (InputStream in = res.getEntity().getContent()) {

			/* Read the response body into a string */
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder builder = new StringBuilder();
            for (String line = null; (line = reader.readLine()) != null; ) {
                builder.append(line);
            }
            response = builder.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "MutualFundList " + e);
        }
        // The result value is not used; onPostExecute reads the fields.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            if (res == null) {
                EquityFamily.progress.dismiss();
                Config.showAlertDialog(c);
                return;
            }
            // On a non-200 status, only the alert is shown. The list, adapter and text views keep
            // their earlier contents.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                equityListModel.clear();
                // The body must be a JSON array; anything else throws JSONException, and the catch
                // switches to the no-data view.
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jObj = jaray.optJSONObject(i);
                    EquityListModel model = new EquityListModel();
                    // Each missing key falls back to an empty name or zero, so a row is always
                    // added for each array element.
                    if (jObj.has("DepName"))
                        model.setDEPNAME(jObj.optString("DepName"));
                    else
                        model.setDEPNAME("");
                    if (jObj.has("Amount")) {
                        model.setCost(jObj.optLong("Amount"));
                        // The running total keeps the fractions, e.g. adding 100.7 then 200.6
                        // gives 301.3, shown as 301. The row itself stores optLong of the same
                        // field.
                        Investment_ = Investment_ + Double.parseDouble(jObj.optString("Amount"));
                    } else
                        model.setCost(0);
                    if (jObj.has("MarketValue")) {
                        model.setMarketValue(jObj.optLong("MarketValue"));
                        // parseDouble throws NumberFormatException on a non-numeric value, which
                        // aborts the whole parse and shows the no-data view.
                        MarketValue_ = MarketValue_ + Double.parseDouble(jObj.optString("MarketValue"));
                    } else
                        model.setMarketValue(0);
                    // ABS and XIRR keep their fractions as doubles, unlike the long amount fields.
                    if (jObj.has("ABS"))
                        model.setABS(jObj.optDouble("ABS"));
                    else
                        model.setABS(0);
                    if (jObj.has("NETPL")) {
                        model.setNETPL(jObj.optLong("NETPL"));
                        NETPL_ = NETPL_ + Double.parseDouble(jObj.optString("NETPL"));
                    } else
                        model.setNETPL(0);
                    if (jObj.has("XIRR"))
                        model.setXIRR(jObj.optDouble("XIRR"));
                    else
                        model.setXIRR(0);
                    equityListModel.add(model);
                }


                // Math.round rounds half up before formatting, e.g. 301.5 becomes 302 and 301.4
                // becomes 301.
                EquityFamily.inv.setText(Config.convert(Math.round(Investment_)));
                EquityFamily.market.setText(Config.convert(Math.round(MarketValue_)));
                EquityFamily.net.setText(Config.convert(Math.round(NETPL_)));

                if (equityListModel.size() > 0) {
                    // A new adapter is built around the shared list on each successful run.
                    adp = new EquityFamilyAdapter(c, equityListModel);
                    EquityFamily.list.setAdapter(adp);
                    EquityFamily.list.setVisibility(View.VISIBLE);
                    EquityFamily.nodata.setVisibility(View.GONE);
                } else {
                    // An empty array still updates the totals, which show zero, and then shows the
                    // no-data view.
                    EquityFamily.list.setVisibility(View.GONE);
                    EquityFamily.nodata.setVisibility(View.VISIBLE);
                }
            }
            EquityFamily.progress.dismiss();
        } catch (Exception e) {
            EquityFamily.list.setVisibility(View.GONE);
            EquityFamily.nodata.setVisibility(View.VISIBLE);
            EquityFamily.progress.dismiss();
            Log.e("Error parssing Result", "EquityList " + e);
        }
    }
}
