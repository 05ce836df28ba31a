/*
 * Fetches bond holdings scheme-wise off the UI thread and fills the BondScheme screen with the
 * elements whose DepName matches BondScheme.search_val, ignoring case. The request and reading
 * steps follow the family-wise task: user id and distributor code are posted and the reply is read
 * into response. onPostExecute keeps only matching elements and labels each row with its
 * SchemeName. It sums Amount, MATURITYAMOUNT and EXPECTEDINT over the kept rows alone, then writes
 * the totals and a new adapter into the fragment's static views. Unlike the family-wise task, the
 * list, adapter and totals are instance fields; each path through onPostExecute dismisses the
 * fragment's progress dialog.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.BondSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.BondScheme;
import melnenix.myproject.Model.BondListModel;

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
//------------------------------------FOR BOND SCHEMEWISE SCREEN---------------------------------
//-----------------------------------------------------------------------------------------------
@SuppressWarnings("deprecation")
public class BondSchemeList extends AsyncTask<String, Void, String> {
    /**
     * An AsyncTask instance can be executed only once, so this list holds the rows of a single
     * reply.
     */
    private ArrayList<BondListModel> bondListModel = new ArrayList<BondListModel>();
    private BondSchemeAdapter adp;
    /**
     * Totals over matching rows only, zeroed in onPreExecute; no second reset is needed before
     * parsing because the instance runs once.
     */
    private long Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;
    private JSONArray jaray;
    private HttpResponse res;
    private InputStream in;
    private String response;
    private Context c;

    public BondSchemeList(Context c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        NETPL_ = 0;
        MarketValue_ = 0;
        Investment_ = 0;
    }

    @Override
    protected String doInBackground(String... args) {

        String url = "https://www.portfolio-service.example/MobileApp/mobileapp.asmx" + "/" + Config.BO_SchemeWise;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            //parameters passed to the webservice
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // args[0] is the user id and args[1] the distributor code; a missing argument is
            // caught and leaves res null.
            params.add(new BasicNameValuePair("userid", args[0]));
            params.add(new BasicNameValuePair("DistributorCode", args[1]));
            httppost.setEntity(new UrlEncodedFormEntity(params));
            //In res httpResponse is store and send to your webserver!!
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "MutualFundList " + e);
        }
        // If res is null the dereference throws and is caught, leaving response null;
        // onPostExecute returns at its res check first.
        try {
            in = res.getEntity()
                    .getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "MutualFundList " + e);
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }

        return null;

    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (res == null) {
            BondScheme.progress.dismiss();
            Config.showAlertDialog(c);
            return;
        }
        try {

            if (res.getStatusLine()
                    .getStatusCode() != 200) {
                // A non-200 status only shows the status alert and leaves the views unchanged.
                Config.Alert(c, res.getStatusLine()
                        .getStatusCode());
            } else {

                bondListModel.clear();
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {

                    JSONObject obj = jaray.optJSONObject(i);
                    // Elements without DepName, or whose DepName differs from search_val ignoring
                    // case, are skipped and add nothing to the totals. A search_val of BONDCO
                    // matches bondco.
                    if (obj.has("DepName")) {
                        if (obj.optString("DepName")
                                .equalsIgnoreCase(BondScheme.search_val)) {
                            BondListModel model = new BondListModel();
                            if (obj.has("SchemeName")) {
                                // Rows here are labelled by scheme name, whereas the family-wise
                                // list uses DepName.
                                model.setDEPNAME(obj.optString("SchemeName"));
                            } else {
                                model.setDEPNAME("");
                            }
                            if (obj.has("Amount")) {
                                // The row keeps optLong's whole value, while the total truncates
                                // after each addition, as in the family-wise task. A non-numeric
                                // value throws, and the catch shows the no-data view.
                                model.setCost(obj.optLong("Amount"));
                                Investment_ = (long) (Investment_ + Double.parseDouble(obj.optString("Amount")));
                            } else {
                                model.setCost(0);
                            }
                            if (obj.has("MATURITYAMOUNT")) {
                                model.setMarketValue(obj.optLong("MATURITYAMOUNT"));
                                MarketValue_ =
                                        (long) (MarketValue_ + Double.parseDouble(obj.optString("MATURITYAMOUNT")));
                            } else {
                                model.setMarketValue(0);
                            }
                            if (obj.has("EXPECTEDINT")) {
                                model.setNETPL(obj.optLong("EXPECTEDINT"));
                                NETPL_ = (long) (NETPL_ + Double.parseDouble(obj.optString("EXPECTEDINT")));
                            } else {
                                model.setNETPL(0);
                            }
                            if (obj.has("ABS")) {
                                model.setABS(obj.optDouble("ABS"));
                            } else {
                                model.setABS(0);
                            }
                            if (obj.has("XIRR")) {
                                model.setXIRR(obj.optDouble("XIRR"));
                            } else {
                                model.setXIRR(0);
                            }
                            bondListModel.add(model);
                        }
                    }
                }
                // Totals are written even when nothing matched, showing the formatted zero.
                BondScheme.inv.setText(Config.convert(Investment_));
                BondScheme.market.setText(Config.convert(MarketValue_));
                BondScheme.net.setText(Config.convert(NETPL_));
                // No matching element shows the no-data view instead of the list.
                if (bondListModel.size() > 0) {
                    adp = new BondSchemeAdapter(c, bondListModel);
                    BondScheme.list.setAdapter(adp);
                    BondScheme.list.setVisibility(View.VISIBLE);
                    BondScheme.nodata.setVisibility(View.GONE);
                } else {
                    BondScheme.list.setVisibility(View.GONE);
                    BondScheme.nodata.setVisibility(View.VISIBLE);
                }

            }

            BondScheme.progress.dismiss();

        } catch (Exception e) {
            // Any parse error hides the list and shows the no-data view without updating the total
            // texts.
            BondScheme.progress.dismiss();
            BondScheme.list.setVisibility(View.GONE);
            BondScheme.nodata.setVisibility(View.VISIBLE);
            Log.e("Error parssing Result", "MutualFundList " + e);
        }
    }
}
