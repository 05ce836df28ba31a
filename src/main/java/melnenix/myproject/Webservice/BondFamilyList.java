/*
 * Fetches a family-wise bond holdings list off the UI thread and fills the BondFamily screen with
 * it. doInBackground posts user id and distributor code and reads the reply into response.
 * onPostExecute parses the JSON array into one BondListModel per element and sums the Amount,
 * MATURITYAMOUNT and EXPECTEDINT fields into three totals. It writes those totals and a new
 * adapter into the fragment's static views. The row list, adapter and totals are static, so they
 * are shared beyond one task and reset on each run; each path through onPostExecute dismisses the
 * fragment's static progress dialog.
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

import melnenix.myproject.Adapter.BondFamilyAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.BondFamily;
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
//------------------------------------FOR BOND FAMILYWISE SCREEN---------------------------------
//-----------------------------------------------------------------------------------------------
@SuppressWarnings("deprecation")
public class BondFamilyList extends AsyncTask<String, Void, String> {
    /**
     * One list instance shared by every run. It is cleared before each successful parse and handed
     * to the adapter, so the adapter shows whatever this list holds.
     */
    public static ArrayList<BondListModel> bondListModel = new ArrayList<>();
    public static BondFamilyAdapter adp;
    /**
     * Running totals in whole units, zeroed in onPreExecute and again before parsing.
     */
    public static long Investment_ = 0, MarketValue_ = 0, NETPL_ = 0;
    private JSONArray jaray;
    private HttpResponse res;
    private InputStream in;
    private String response;
    private Context c;

    public BondFamilyList(Context c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Investment_ = 0;
        MarketValue_ = 0;
        NETPL_ = 0;
    }

    @Override
    protected String doInBackground(String... args) {
        String url = "https://www.portfolio-service.example/MobileApp/mobileapp.asmx" + "/" + Config.BO_FamilyWise;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            //parameters passed to the webservice
            List<NameValuePair> params = new ArrayList<>();
            // args[0] is the user id and args[1] the distributor code; a missing argument is
            // caught and leaves res null.
            params.add(new BasicNameValuePair("userid", args[0]));
            params.add(new BasicNameValuePair("DistributorCode", args[1]));
            httppost.setEntity(new UrlEncodedFormEntity(params));

            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "BondFamilyList " + e);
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
            Log.e("Error Converting Result", "BondFamilyList " + e);
        } finally {
            // Closes the stream if reading failed midway; closing an already closed stream has no
            // effect.
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }

        return null;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (res == null) {
            BondFamily.progress.dismiss();
            Config.showAlertDialog(c);
            return;
        }
        try {
            //------------IF REQUEST NOT SUCCESSFUL (NON-200 HTTP STATUS)--------------------------
            if (res.getStatusLine()
                    .getStatusCode() != 200) {
                // A non-200 status leaves the list, totals and views as they were and only shows
                // the status alert.
                Config.Alert(c, res.getStatusLine()
                        .getStatusCode());
            } else {
                //------------JSONARRAY RETURN FROM API--------------------------
                bondListModel.clear();
                // Reset again here so the totals reflect only this reply.
                Investment_ = MarketValue_ = NETPL_ = 0;
                jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    BondListModel model = new BondListModel();
                    //-------------------------ASSIGN API DATA TO MODEL CLASS VARIABLE--------------------------------
                    if (obj.has("DepName")) {
                        model.setDEPNAME(obj.optString("DepName"));
                    } else {
                        model.setDEPNAME("");
                    }
                    if (obj.has("Amount")) {
                        // The row keeps optLong's whole value, while the total adds the parsed
                        // double and truncates after each addition. Two rows of 10.6 give costs of
                        // 10 and 10 and totals of (long)10.6 = 10, then (long)(10 + 10.6) = 20. A
                        // non-numeric value makes parseDouble throw, and the catch shows the
                        // no-data view.
                        model.setCost(obj.optLong("Amount"));
                        Investment_ = (long) (Investment_ + Double.parseDouble(obj.optString("Amount")));
                    } else {
                        model.setCost(0);
                    }
                    if (obj.has("MATURITYAMOUNT")) {
                        model.setMarketValue(obj.optLong("MATURITYAMOUNT"));
                        MarketValue_ = (long) (MarketValue_ + Double.parseDouble(obj.optString("MATURITYAMOUNT")));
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
                // Totals are written even for an empty array, so the views show the formatted
                // zero.
                BondFamily.inv.setText(Config.convert(Investment_));
                BondFamily.market.setText(Config.convert(MarketValue_));
                BondFamily.net.setText(Config.convert(NETPL_));
                // An empty array shows the no-data view instead of the list.
                if (bondListModel.size() > 0) {
                    adp = new BondFamilyAdapter(c, bondListModel);
                    BondFamily.list.setAdapter(adp);
                    BondFamily.list.setVisibility(View.VISIBLE);
                    BondFamily.nodata.setVisibility(View.GONE);
                } else {
                    BondFamily.list.setVisibility(View.GONE);
                    BondFamily.nodata.setVisibility(View.VISIBLE);
                }
            }
            BondFamily.progress.dismiss();
        } catch (Exception e) {
            // A parse error hides the list. The static list and totals keep whatever the failed
            // pass had reached, but the total texts are left unchanged.
            BondFamily.progress.dismiss();
            BondFamily.list.setVisibility(View.GONE);
            BondFamily.nodata.setVisibility(View.VISIBLE);
            Log.e("Error parssing Result", "BondFamilyList " + e);
        }
    }
}
