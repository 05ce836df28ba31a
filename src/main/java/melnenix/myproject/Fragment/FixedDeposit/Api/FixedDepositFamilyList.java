/*
 * Fetches a user's fixed-deposit rows as a JSON array by HTTP POST, turns each row into one model
 * with no merging or filtering, and shows the list and three totals on the FixedDepositFamily
 * screen. onPreExecute zeroes the static totals. doInBackground posts the two parameters and
 * leaves the reply in res and response. onPostExecute parses it on the UI thread and sets the
 * screen's views. The list, totals and adapter are static and shared through the class.
 */
package melnenix.myproject.Fragment.FixedDeposit.Api;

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
import melnenix.myproject.Fragment.FixedDeposit.Adapter.FixedDepositFamilyAdapter;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositFamily;
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositFamilyListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FixedDepositFamilyList extends AsyncTask<String, Void, String> {
    private HttpResponse res;
    private Context c;
    private String response;
    /**
     * One model per JSON row in reply order; it is cleared only on an HTTP 200 reply, so a failed
     * run leaves the previous rows.
     */
    public static ArrayList<FixedDepositFamilyListModel> fixedDepositFamilyListModel = new ArrayList<FixedDepositFamilyListModel>();
    public static FixedDepositFamilyAdapter adp;
    /**
     * Sums over all rows: Investment_ of Amount, MarketValue_ of MATURITYAMOUNT and NETPL_ of
     * EXPECTEDINT, each parsed from its text as a double.
     */
    public static double Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;
    private JSONArray jaray;


    public FixedDepositFamilyList(Context c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPostExecute only adds to these static totals, so they are zeroed here; without this a
        // second run would add onto the first.
        Investment_ = 0;
        MarketValue_ = 0;
        NETPL_ = 0;

    }

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.FD_FamilyWise;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            // params[0] is the user id and params[1] the distributor code. A failure here leaves
            // res null, and onPostExecute then shows the no-connection alert.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[1]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);

        } catch (Exception e) {
            Log.e("Fail", "FixedDepositList " + e);
        }

        // If the post failed, res is null and res.getEntity() throws here; the error is logged and
        // response stays null.
        try (InputStream in = res.getEntity().getContent()) {
            // readLine drops line breaks and the lines are appended with nothing between them,
            // which JSON parsing tolerates.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                sb.append(line);

            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "FixedDepositList " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // res is null only when the post threw; the dialog is dismissed,
            // Config.showAlertDialog is called, and the list keeps its old contents.
            if (res == null) {
                FixedDepositFamily.progress.dismiss();
                Config.showAlertDialog(c);
                return;
            }
            if (res.getStatusLine().getStatusCode() == 200) {
                // Cleared before parsing, so a reply that fails part way leaves only the rows read
                // so far, which the catch block then hides.
                fixedDepositFamilyListModel.clear();

                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    // optJSONObject returns null for a non-object element, and obj.has then throws
                    // into the catch block.
                    JSONObject obj = jaray.optJSONObject(i);
                    FixedDepositFamilyListModel model = new FixedDepositFamilyListModel();
                    // Missing text fields default to an empty string and missing numbers to zero,
                    // so a row with none of these keys still becomes a model.
                    if (obj.has("DepName")) {
                        model.setDEPNAME(obj.optString("DepName"));
                    } else {
                        model.setDEPNAME("");
                    }

                    if (obj.has("Amount")) {
                        model.setCost(obj.optLong("Amount"));
                        // The row value is truncated by optLong, but the total keeps the
                        // fractions. For 99.9 and 99.9 the total is 199.8, shown as 200.
                        // Non-numeric text throws.
                        Investment_ = Investment_ + Double.parseDouble(obj.optString("Amount"));
                    } else {
                        model.setCost(0);
                    }
                    // The maturity amount fills the model's market value and MarketValue_, so the
                    // market label shows the total maturity value.
                    if (obj.has("MATURITYAMOUNT")) {
                        MarketValue_ = MarketValue_ + Double.parseDouble(obj.optString("MATURITYAMOUNT"));
                        model.setMarketValue(obj.optLong("MATURITYAMOUNT"));
                    } else {
                        model.setMarketValue(0);
                    }
                    if (obj.has("ABS")) {
                        model.setABS(obj.optDouble("ABS"));
                    } else {
                        model.setABS(0.00);
                    }
                    // Expected interest fills the NETPL slot and NETPL_; 1200.4 and 300.3 sum to
                    // 1500.7, which Math.round passes to Config.convert as 1501.
                    if (obj.has("EXPECTEDINT")) {
                        NETPL_ = NETPL_ + Double.parseDouble(obj.optString("EXPECTEDINT"));
                        model.setNETPL(obj.optLong("EXPECTEDINT"));
                    } else {
                        model.setNETPL(0);
                    }
                    if (obj.has("XIRR")) {
                        model.setXIRR(obj.optDouble("XIRR"));
                    } else {
                        model.setXIRR(0.00);
                    }

                    fixedDepositFamilyListModel.add(model);
                }

                // The labels are set only after the whole array parsed, so an exception in the
                // loop leaves the previous labels in place.
                FixedDepositFamily.inv.setText(Config.convert(Math.round(Investment_)));
                FixedDepositFamily.market.setText(Config.convert(Math.round(MarketValue_)));
                FixedDepositFamily.net.setText(Config.convert(Math.round(NETPL_)));

                // An empty array gives zero totals and shows the nodata view instead of the list.
                if (fixedDepositFamilyListModel.size() > 0) {
                    adp = new FixedDepositFamilyAdapter(c, fixedDepositFamilyListModel);
                    FixedDepositFamily.list.setAdapter(adp);
                    FixedDepositFamily.list.setVisibility(View.VISIBLE);
                    FixedDepositFamily.nodata.setVisibility(View.GONE);
                } else {
                    FixedDepositFamily.list.setVisibility(View.GONE);
                    FixedDepositFamily.nodata.setVisibility(View.VISIBLE);
                }
            }else{
                // Any status other than 200 is passed to Config.Alert, and the dialog is dismissed
                // after it.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            FixedDepositFamily.progress.dismiss();
        } catch (Exception e) {
            // Whatever threw, the list is hidden, the nodata view shown and the dialog dismissed.
            FixedDepositFamily.list.setVisibility(View.GONE);
            FixedDepositFamily.nodata.setVisibility(View.VISIBLE);
            FixedDepositFamily.progress.dismiss();
            Log.e("Error parssing Result", "FixedDepositList " + e);
        }
    }

}
