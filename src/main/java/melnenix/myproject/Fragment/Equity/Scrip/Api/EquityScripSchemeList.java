/*
 * Fetches a user's equity holdings as a JSON array by HTTP POST, folds rows that share a scheme
 * name into one row each, and shows three totals and the folded list on the EquityScripScheme
 * screen. onPreExecute zeroes the static totals. doInBackground posts the two parameters and keeps
 * the reply in the fields res and response. onPostExecute then parses it on the UI thread, sums
 * the totals, fills both static lists and sets the screen's views. The lists, totals and adapter
 * are static, so a successful run replaces what an earlier one left there.
 */
package melnenix.myproject.Fragment.Equity.Scrip.Api;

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
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.Fragment.Equity.Scrip.Adapter.EquityScripSchemeAdapter;
import melnenix.myproject.Fragment.Equity.Scrip.EquityScripScheme;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EquityScripSchemeList extends AsyncTask<String, Void, String> {
    /**
     * Stays null when the post throws; onPostExecute tests it first to tell a failed request from
     * a reply.
     */
    private HttpResponse res;
    private Context c;
    /**
     * Whole reply body with its line breaks removed, since readLine drops them; it stays null if
     * reading fails.
     */
    private String response;
    /**
     * One entry per distinct scheme name, built from mainEquitySchemeListModel in onPostExecute
     * and handed to the adapter; it is cleared only on an HTTP 200 reply, so a failed or non-200
     * run leaves the previous contents.
     */
    public static ArrayList<EquitySchemeListModel> equitySchemeListModel = new ArrayList<EquitySchemeListModel>();
    /**
     * Holds one model per JSON row, in reply order, with that row's own figures.
     */
    public static ArrayList<EquitySchemeListModel> mainEquitySchemeListModel = new ArrayList<EquitySchemeListModel>();
    public static EquityScripSchemeAdapter adp;
    /**
     * Running sums over every JSON row that has the field, taken before merging, so the merge step
     * does not change them.
     */
    public static double Investment_ = 0, MarketValue_ = 0,NETPL_ = 0;
    private JSONArray jaray;

    public EquityScripSchemeList(Context c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPostExecute only adds to these static totals, so they must be reset here or a second
        // run would add onto the first run's sums.
        NETPL_ = 0;
        MarketValue_ = 0;
        Investment_ = 0;
    }

    @Override
    protected String doInBackground(String... params) {
        // The endpoint is the fixed service path plus the method name held in
        // Config.EQ_SchemeWise.
        String url = "https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.EQ_SchemeWise;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);

        try {
            // The form is built inside the try, so a call with fewer than two params fails with an
            // index error that is caught here and leaves res null.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode",params[1]));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = client.execute(post);

        } catch (Exception e) {
            Log.e("Fail", "MutualFundList " + e);
        }

        // If execute failed, res is null and this throws. That leaves response unset, and
        // onPostExecute then shows the no-connection alert.
        try (InputStream in = res.getEntity().getContent()) {
            // Decodes with Config.charset and joins lines with no separator, which JSON parsing
            // tolerates because whitespace between tokens is not significant.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                sb.append(line);
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "MutualFundList " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            // res is null only when the post threw in doInBackground; the dialog is dismissed
            // before the alert, and the lists and labels keep their old values.
            if (res == null) {
                EquityScripScheme.progress.dismiss();
                Config.showAlertDialog(c);
                return;
            }
            // Any status other than 200 goes to Config.Alert with the code, and the lists keep
            // their old contents.
            if (res.getStatusLine().getStatusCode() == 200) {
                // Both lists are cleared before parsing, so a reply that fails part way leaves
                // them holding only the rows read so far, and the catch block then hides the list.
                equitySchemeListModel.clear();
                mainEquitySchemeListModel.clear();

                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {

                    // optJSONObject gives null for an element that is not an object, and the has
                    // call below then throws into the catch block.
                    JSONObject obj = jaray.optJSONObject(i);

                        EquitySchemeListModel model = new EquitySchemeListModel();
                        // Missing text fields become empty strings and missing numbers zero, so
                        // every model is fully set even when keys are absent.
                        if (obj.has("DepName")) {
                            model.setDepName(obj.optString("DepName"));
                        } else {
                            model.setDepName("");
                        }

                        if (obj.has("SchemeName")) {
                            model.setSchemeName(obj.optString("SchemeName"));
                        } else {
                            model.setSchemeName("");
                        }
                        if (obj.has("Amount")) {
                            model.setAmount(obj.optLong("Amount"));
                            // The row amount comes from optLong, but the total adds the text parsed
                            // as a double. For 10.6 and 10.6 the total is 21.2, shown as 21.
                            // Non-numeric text throws, and the catch block takes over.
                            Investment_ = Investment_ + Double.parseDouble(obj.optString("Amount"));
                        } else {
                            model.setAmount(0);
                        }
                        if (obj.has("MarketValue")) {
                            model.setMarketValue(obj.optLong("MarketValue"));
                            MarketValue_ = MarketValue_ + Double.parseDouble(obj.optString("MarketValue"));
                        } else {
                            model.setMarketValue(0);
                        }
                        if (obj.has("ABS")) {
                            model.setABS(obj.optDouble("ABS"));
                        } else {
                            model.setABS(0.00);
                        }
                       if (obj.has("NETPL")) {
                            NETPL_ = NETPL_ + Double.parseDouble(obj.optString("NETPL"));
                            model.setNETPL(obj.optLong("NETPL"));
                        } else {
                            model.setNETPL(0);
                        }
                        if (obj.has("XIRR")) {
                            model.setXIRR(obj.optDouble("XIRR"));
                        } else {
                            model.setXIRR(0.00);
                        }
                       // Quantities are kept as text but default to "0", because the merge loop
                       // parses them with Double.parseDouble, which throws on an empty string.
                       if (obj.has("Qty")) {
                            model.setQty(obj.optString("Qty"));
						} else {
                            model.setQty("0");
                        }
                       if (obj.has("Leftqtyavg")) {
                            model.setLeftqtyavg(obj.optString("Leftqtyavg"));
						} else {
                            model.setLeftqtyavg("0");
                        }
                       if (obj.has("PledgeQty")) {
                            model.setPledgeQty(obj.optString("PledgeQty"));
						} else {
                            model.setPledgeQty("0");
                        }
					  if (obj.has("AvgPrice")) {
                            // AvgPrice is parsed from its text, so a present but non-numeric value
                            // throws and the catch block drops the whole list.
                            model.setAvgPrice(Double.parseDouble(obj.optString("AvgPrice")));
						} else {
                            model.setAvgPrice(0);
                        }

                        mainEquitySchemeListModel.add(model);
                }

                // Combine entries with the same scheme name into one row
                for(EquitySchemeListModel bean : mainEquitySchemeListModel)
                {
                    boolean isInsert = true;

                    // The merged list never holds two entries with one name, since an entry is
                    // added only when this scan finds none; at most one match exists, and the
                    // break ends the scan.
                    for(EquitySchemeListModel v : equitySchemeListModel){

                        if(v.getSchemeName().equals(bean.getSchemeName())){
                            int index = equitySchemeListModel.indexOf(v);
                            // The old amounts and quantities are read before the setters below
                            // change v, because the weighted averages need them; after setAmount,
                            // v.getAmount() already holds the sum.
                            long a = v.getAmount(), b = bean.getAmount();
                            double q = Double.parseDouble(v.getQty()), bq = Double.parseDouble(bean.getQty());

                            v.setAmount( (v.getAmount()+bean.getAmount() ));
                            v.setMarketValue(v.getMarketValue()+bean.getMarketValue());
                            // ABS and XIRR are averaged weighted by amount, AvgPrice by quantity.
                            // For example, XIRR 12.0 on 100 and 8.0 on 300 give 9.0.
                            v.setABS(a + b == 0 ? 0 : (v.getABS() * a + bean.getABS() * b) / (a + b));
                            v.setNETPL( v.getNETPL()+bean.getNETPL());
                            v.setXIRR(a + b == 0 ? 0 : (v.getXIRR() * a + bean.getXIRR() * b) / (a + b));

                            // Summed quantities are written back through String.valueOf of a
                            // double, so "10" and "20" become "30.0".
                            v.setQty( String.valueOf( Double.parseDouble(v.getQty())+Double.parseDouble(bean.getQty()) ));
                            v.setLeftqtyavg( String.valueOf( Double.parseDouble(v.getLeftqtyavg())+Double.parseDouble(bean.getLeftqtyavg()) ));
                            v.setPledgeQty( String.valueOf( Double.parseDouble(v.getPledgeQty())+Double.parseDouble(bean.getPledgeQty()) ) );
                            // Example: AvgPrice 100 on Qty 10 and 130 on Qty 20 gives (1000 +
                            // 2600) / 30 = 120; a zero total quantity gives 0 rather than NaN.
                            v.setAvgPrice(q + bq == 0 ? 0 : (v.getAvgPrice() * q + bean.getAvgPrice() * bq) / (q + bq));

                            equitySchemeListModel.set(index , v);
                            isInsert = false;
                            break;
                        }
                    }
                    if (isInsert)
                    {
                        // The first row of each name is added as bean.copy(), and each later row
                        // of that name is merged into that entry.
                        equitySchemeListModel.add(bean.copy());
                    }
                }

                // Totals are rounded to whole units with Math.round and formatted by
                // Config.convert; they are set only after the whole array parsed, so an earlier
                // exception leaves the previous labels.
                EquityScripScheme.inv.setText(Config.convert(Math.round(Investment_)));
                EquityScripScheme.market.setText(Config.convert(Math.round(MarketValue_)));
                EquityScripScheme.net.setText(Config.convert(Math.round(NETPL_)));

                if (equitySchemeListModel.size() > 0) {
                    // A new adapter is built over the static list on each successful run and kept
                    // in adp.
                    adp = new EquityScripSchemeAdapter(c, equitySchemeListModel);
                    EquityScripScheme.list.setAdapter(adp);
                    EquityScripScheme.list.setVisibility(View.VISIBLE);
                    EquityScripScheme.nodata.setVisibility(View.GONE);
                } else {
                    EquityScripScheme.list.setVisibility(View.GONE);
                    EquityScripScheme.nodata.setVisibility(View.VISIBLE);
                }
            }else{
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            EquityScripScheme.progress.dismiss();
        } catch (Exception e) {
            // Whether the JSON, a number or a null object failed, the list is hidden, the nodata
            // view shown and the dialog dismissed on this path too.
            EquityScripScheme.list.setVisibility(View.GONE);
            EquityScripScheme.nodata.setVisibility(View.VISIBLE);
            EquityScripScheme.progress.dismiss();
            Log.e("Error parssing Result", "EquityList " + e);
        }
    }

}
