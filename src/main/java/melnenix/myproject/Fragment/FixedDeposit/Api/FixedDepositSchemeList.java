/*
 * Fetches a user's fixed-deposit rows as a JSON array by HTTP POST, keeps only those whose DepName
 * matches FixedDepositScheme.search_val, and shows one detailed entry per kept row plus three
 * totals on the FixedDepositScheme screen. onPreExecute zeroes the static totals. doInBackground
 * posts the two parameters and leaves the reply in res and response. onPostExecute then filters
 * and parses on the UI thread and sets the views. search_val is read when the reply arrives, not
 * when the task starts, so a change in between decides which rows are kept.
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
import melnenix.myproject.Fragment.FixedDeposit.Adapter.FixedDepositSchemeAdapter;
import melnenix.myproject.Fragment.FixedDeposit.FixedDepositScheme;
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositSchemeListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FixedDepositSchemeList extends AsyncTask<String, Void, String> {
    private HttpResponse res;
    private Context c;
    private String response;
    /**
     * One model per kept row in reply order; it is cleared only on a 200 reply, so a failed run
     * leaves the previous rows.
     */
    public static ArrayList<FixedDepositSchemeListModel> fixedDepositSchemeListModel = new ArrayList<FixedDepositSchemeListModel>();
    public static FixedDepositSchemeAdapter adp;
    /**
     * Sums over kept rows only, so they change with search_val: Amount goes into Investment_,
     * MATURITYAMOUNT into MarketValue_ and EXPECTEDINT into NETPL_.
     */
    public static double Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;
    private JSONArray jaray;


    public FixedDepositSchemeList(Context c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPostExecute only adds to these static totals, so they are reset here before each run.
        NETPL_ = 0;
        MarketValue_ = 0;
        Investment_ = 0;

    }

    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.FD_SchemeWise;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            // params[0] is the user id and params[1] the distributor code. If the post fails, res
            // stays null and onPostExecute shows the no-connection alert.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[1]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);

        } catch (Exception e) {
            Log.e("Fail", "FixedDepositList " + e);
        }

        // With res null after a failed post, getEntity throws here and is logged, leaving response
        // null.
        try (InputStream in = res.getEntity().getContent()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks and the lines are joined with nothing between them, which
            // JSON parsing tolerates.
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
            // res is null only when the post threw; the dialog is dismissed and
            // Config.showAlertDialog is called, with the list left as it was.
            if (res == null) {
                FixedDepositScheme.progress.dismiss();
                Config.showAlertDialog(c);
                return;
            }
            if (res.getStatusLine().getStatusCode() == 200) {
                // Cleared before parsing, so a failure part way leaves only the rows kept so far,
                // which the catch block hides.
                fixedDepositSchemeListModel.clear();

                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    // Rows without DepName are skipped, and the match ignores case, so "Alpha"
                    // keeps rows named "ALPHA" or "alpha". A null search_val matches nothing,
                    // since equalsIgnoreCase returns false for null. A non-object element makes
                    // obj null, and obj.has then throws into the catch block.
                    if (obj.has("DepName") && obj.optString("DepName").equalsIgnoreCase(FixedDepositScheme.search_val)) {
                        FixedDepositSchemeListModel model = new FixedDepositSchemeListModel();
                        // Dates, rates and the period are kept as the reply's text without
                        // parsing, and each missing key becomes an empty string.
                        if (obj.has("SchemeName")) {
                            model.setSchemeName(obj.optString("SchemeName"));
                        } else {
                            model.setSchemeName("");
                        }

                        if (obj.has("INVDATE")) {
                            model.setPurchaseDate(obj.optString("INVDATE"));
                        } else {
                            model.setPurchaseDate("");
                        }

                        if (obj.has("INTTYPE")) {
                            model.setInterestOption(obj.optString("INTTYPE"));
                        } else {
                            model.setInterestOption("");
                        }

                        if (obj.has("FDTYPE")) {
                            model.setInteresetCalculate(obj.optString("FDTYPE"));
                        } else {
                            model.setInteresetCalculate("");
                        }

                        if (obj.has("INTEREST")) {
                            model.setInterestRate(obj.optString("INTEREST"));
                        } else {
                            model.setInterestRate("");
                        }

                        if (obj.has("PERIOD")) {
                            model.setPeriod(obj.optString("PERIOD"));
                        } else {
                            model.setPeriod("");
                        }

                        if (obj.has("MATURITY_DATE")) {
                            model.setMaturityDate(obj.optString("MATURITY_DATE"));
                        } else {
                            model.setMaturityDate("");
                        }

                        if (obj.has("FOLIO")) {
                            model.setFOLIO(obj.optString("FOLIO"));
                        } else {
                            model.setFOLIO("");
                        }

                        // The row cost is truncated by optLong, but the total keeps the fractions.
                        // For 50.5 and 50.5 the total is 101. Non-numeric text throws into the
                        // catch block.
                        if (obj.has("Amount")) {
                            model.setCost(obj.optLong("Amount"));
                            Investment_ = Investment_ + Double.parseDouble(obj.optString("Amount"));
                        } else {
                            model.setCost(0);
                        }

                        if (obj.has("MATURITYAMOUNT")) {
                            model.setMarketValue(obj.optLong("MATURITYAMOUNT"));
                            MarketValue_ = MarketValue_ + Double.parseDouble(obj.optString("MATURITYAMOUNT"));
                        } else {
                            model.setMarketValue(0);
                        }

                        // Expected interest goes into NETPL and NETPL_, so the net label shows the
                        // total expected interest of the kept rows.
                        if (obj.has("EXPECTEDINT")) {
                            model.setNETPL(obj.optLong("EXPECTEDINT"));
                            NETPL_ = NETPL_ + Double.parseDouble(obj.optString("EXPECTEDINT"));
                        } else {
                            model.setNETPL(0);
                        }

                        if (obj.has("ABS")) {
                            model.setABS(obj.optDouble("ABS"));
                        } else {
                            model.setABS(0.00);
                        }
                        if (obj.has("XIRR")) {
                            model.setXIRR(obj.optDouble("XIRR"));
                        } else {
                            model.setXIRR(0.00);
                        }

                        if (obj.has("ID")) {
                            // getInt throws for an ID that cannot be read as a number, and the
                            // catch block then drops the whole list.
                            model.setId(obj.getInt("ID"));
                        } else {
                            model.setId(0);
                        }

                        fixedDepositSchemeListModel.add(model);
                    }
                }

                // Labels are set only after every row passed; with no kept rows they show
                // Config.convert of 0.
                FixedDepositScheme.inv.setText(Config.convert(Math.round(Investment_)));
                FixedDepositScheme.market.setText(Config.convert(Math.round(MarketValue_)));
                FixedDepositScheme.net.setText(Config.convert(Math.round(NETPL_)));

                // An empty reply and a search_val that matches no row both end here with the
                // nodata view.
                if (fixedDepositSchemeListModel.size() > 0) {
                    adp = new FixedDepositSchemeAdapter(c, fixedDepositSchemeListModel);
                    FixedDepositScheme.list.setAdapter(adp);
                    FixedDepositScheme.list.setVisibility(View.VISIBLE);
                    FixedDepositScheme.nodata.setVisibility(View.GONE);
                } else {
                    FixedDepositScheme.list.setVisibility(View.GONE);
                    FixedDepositScheme.nodata.setVisibility(View.VISIBLE);
                }
            }else{
                // A non-200 status goes to Config.Alert with the code, and the old list and labels
                // stay.
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            FixedDepositScheme.progress.dismiss();
        } catch (Exception e) {
            // Whatever threw, the list is hidden, the nodata view shown and the dialog dismissed.
            FixedDepositScheme.list.setVisibility(View.GONE);
            FixedDepositScheme.nodata.setVisibility(View.VISIBLE);
            FixedDepositScheme.progress.dismiss();
            Log.e("Error parssing Result", "FixedDepositList " + e);
        }
    }

}
