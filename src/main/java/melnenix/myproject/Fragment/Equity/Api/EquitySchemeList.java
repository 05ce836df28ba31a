/*
 * Fetches scheme-wise equity holdings for a user id and distributor code, and keeps only rows
 * whose DepName matches EquityScheme.search_val. It builds EquitySchemeListModel rows and fills
 * the static list, total fields and empty-state views of EquityScheme. The row list, adapter and
 * running totals are static and shared. onPreExecute zeros the totals, doInBackground stores the
 * HTTP response and body in fields, and onPostExecute parses them on the UI thread. Every path of
 * onPostExecute dismisses EquityScheme.progress, and the EquityScheme views and search_val must be
 * set before the task finishes.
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
import melnenix.myproject.Fragment.Equity.Adapter.EquitySchemeAdapter;
import melnenix.myproject.Fragment.Equity.EquityScheme;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EquitySchemeList extends AsyncTask<String, Void, String> {

    private String response;
    /**
     * Null when the request threw; onPostExecute then shows Config.showAlertDialog.
     */
    private HttpResponse res;
    private Context c;
    private JSONArray jaray;

    /**
     * Cleared and refilled only after a 200 response, so other statuses leave the previous rows
     * shown.
     */
    public static ArrayList<EquitySchemeListModel> equitySchemeListModel = new ArrayList<>();
    public static EquitySchemeAdapter adp;
    /**
     * Totals over the matching rows only, reset in onPreExecute before each run.
     */
    public static double Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;


    public EquitySchemeList(Context ct) {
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
        String url = "https://www.mobile-service.example/MobileApp/mobileapp.asmx/" + Config.EQ_SchemeWise;

        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // params[0] is the user id and params[1] the distributor code.
            param.add(new BasicNameValuePair("userid", params[0]));
            param.add(new BasicNameValuePair("DistributorCode", params[1]));
            post.setEntity(new UrlEncodedFormEntity(param));
            // Writes the endpoint and form pairs to standard error before the request is sent.
            System.err.println(url + param);
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "MutualFundList " + e);
        }
        // A null res makes this throw; the error is logged and response stays null.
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
        // The return value is unused; results are passed through the fields.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            if (res == null) {
                EquityScheme.progress.dismiss();
                Config.showAlertDialog(c);
                return;
            }
            // A non-200 status shows the alert with that code. Views and totals on screen are not
            // updated.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                equitySchemeListModel.clear();
                // A body that is not a JSON array throws, and the catch hides the list and shows
                // the no-data view.
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jObj = jaray.optJSONObject(i);
                    // Rows without DepName are skipped. The match ignores case, e.g. a search_val
                    // of "abc ltd" accepts a DepName of "ABC Ltd". Only accepted rows count toward
                    // the totals.
                    if (jObj.has("DepName") && jObj.optString("DepName").equalsIgnoreCase(EquityScheme.search_val)) {
                        EquitySchemeListModel model = new EquitySchemeListModel();
                        if (jObj.has("SchemeName"))
                            model.setSchemeName(jObj.optString("SchemeName"));
                        else
                            model.setSchemeName("");
                        if (jObj.has("Amount")) {
                            // The row stores the value as a long, while the running total below
                            // adds the full parsed double.
                            model.setAmount(jObj.optLong("Amount"));
                            // The running total keeps the fractions, e.g. adding 100.7 then 200.6
                            // gives 301.3, shown as 301.
                            Investment_ = Investment_ + Double.parseDouble(jObj.optString("Amount"));
                        } else
                            model.setAmount(0);
                        if (jObj.has("MarketValue")) {
                            model.setMarketValue(jObj.optLong("MarketValue"));
                            MarketValue_ = MarketValue_ + Double.parseDouble(jObj.optString("MarketValue"));
                        } else
                            model.setMarketValue(0);
                        if (jObj.has("ABS"))
                            model.setABS(jObj.optDouble("ABS"));
                        else
                            model.setABS(0);
                        if (jObj.has("NETPL")) {
                            // A NETPL that is not a number throws here and ends parsing of all
                            // remaining rows.
                            NETPL_ = NETPL_ + Double.parseDouble(jObj.optString("NETPL"));
                            model.setNETPL(jObj.optLong("NETPL"));
                        } else
                            model.setNETPL(0);
                        if (jObj.has("XIRR"))
                            model.setXIRR(jObj.optDouble("XIRR"));
                        else
                            model.setXIRR(0);
                        // Quantity fields stay as the raw strings from the reply, and missing ones
                        // default to "0".
                        if (jObj.has("Qty"))
                            model.setQty(jObj.optString("Qty"));
                        else
                            model.setQty("0");

                        if (jObj.has("Leftqtyavg"))
                            model.setLeftqtyavg(jObj.optString("Leftqtyavg"));
                        else
                            model.setLeftqtyavg("0");
                        if (jObj.has("PledgeQty"))
                            model.setPledgeQty(jObj.optString("PledgeQty"));
                        else
                            model.setPledgeQty("0");
                        // AvgPrice is parsed with Double.parseDouble, so a non-numeric value sends
                        // control to the catch, which hides the list.
                        if (jObj.has("AvgPrice"))
                            model.setAvgPrice(Double.parseDouble(jObj.optString("AvgPrice")));
                        else
                            model.setAvgPrice(0);
                        equitySchemeListModel.add(model);
                    }
                }

                // Totals are rounded half up before formatting, e.g. 301.3 is shown as 301.
                EquityScheme.inv.setText(Config.convert(Math.round(Investment_)));
                EquityScheme.market.setText(Config.convert(Math.round(MarketValue_)));
                EquityScheme.net.setText(Config.convert(Math.round(NETPL_)));

                if (equitySchemeListModel.size() > 0) {
                    // A new adapter is created around the shared list after each successful parse.
                    adp = new EquitySchemeAdapter(c, equitySchemeListModel);
                    EquityScheme.list.setAdapter(adp);
                    EquityScheme.list.setVisibility(View.VISIBLE);
                    EquityScheme.nodata.setVisibility(View.GONE);
                } else {
                    // If no row matched search_val, the totals show zero and the no-data view is
                    // shown.
                    EquityScheme.list.setVisibility(View.GONE);
                    EquityScheme.nodata.setVisibility(View.VISIBLE);
                }
            }
            // Reached after both the non-200 alert and a successful parse, so the dialog closes
            // either way.
            EquityScheme.progress.dismiss();
        } catch (Exception e) {
            EquityScheme.list.setVisibility(View.GONE);
            EquityScheme.nodata.setVisibility(View.VISIBLE);
            EquityScheme.progress.dismiss();
            Log.e("Error parssing Result", "EquityList " + e);
        }
    }
}
