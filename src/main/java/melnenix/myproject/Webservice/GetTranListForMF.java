/*
 * Fetches a user's transaction list with an HTTP form POST on a background thread. On the UI
 * thread it keeps only the rows whose folio and scrip code match the ones held in
 * MutualFundNormalSchemeDetail, refills the shared static list, sums their invested amounts into
 * the total label and binds an adapter. doInBackground only stores the HttpResponse and raw body
 * in fields, and onPostExecute reads them afterwards, in the order AsyncTask guarantees. Callers
 * pass the user id and then the distributor code. The detail screen's progress dialog, list and
 * label must already exist, because every outcome dismisses or writes to them.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.MutualFundNormalSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.MutualFundNormalSchemeDetail;
import melnenix.myproject.Model.GetTranListForMFModel;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetTranListForMF extends AsyncTask<String, Void, String>
{
    /**
     * Set only when the POST completes; it stays null when the request throws, and onPostExecute
     * treats that as a network failure.
     */
    private HttpResponse res;
    private InputStream in = null;
    private String response = null;
    private JSONArray jaray;
    /**
     * Running sum of InvAmt over the matched rows, starting at zero for each task instance; for
     * example, matches of 1000.0 and 2500.5 give 3500.5.
     */
    private double total;
    /**
     * Static and shared: the adapter is given this same list, and it is cleared before each
     * refill, so every holder of the reference sees the latest result.
     */
    public static  ArrayList<GetTranListForMFModel> getTranListForMFModel=new ArrayList<GetTranListForMFModel>();
    private Context c;
    public GetTranListForMF(Context context)
    {
        c=context;
    }

    @Override
    protected String doInBackground(String... params)
    {
        String url ="https://api.service.example/MobileApp/mobileapp.asmx/"+Config.GetTran;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try
        {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // params[0] is the user id and params[1] the distributor code; with fewer than two
            // arguments this throws, the catch logs it and res stays null.
            nameValuePair.add(new BasicNameValuePair("userid",params[0]));
            nameValuePair.add(new BasicNameValuePair("DistributorCode",params[1]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            res = httpclient.execute(httppost);

        }
        catch (Exception e) {
            Log.e("Fail","GetTranList "+e.toString());
        }
        // If res is null, getEntity throws here; the catch logs it, response stays null and
        // onPostExecute's check on res handles what the user sees.
        try {
            HttpEntity entity=res.getEntity();
            in=entity.getContent();

            // readLine drops line breaks, so the lines are joined without separators, which leaves
            // a JSON body intact.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in,Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result","GetTranList "+ e.toString());
        } finally {
            // Closes the stream again in case reading failed before the close above.
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }
        // The return value is unused; the results travel through the res and response fields.
        return null;
    }



    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null res means the POST itself failed, so the dialog is dismissed and a generic alert
        // shown before any parsing.
        if (res == null) {
            MutualFundNormalSchemeDetail.progress.dismiss();
            Config.showAlertDialog(c);
            return;
        }

        try {
            // A non-200 status shows an alert keyed by the code and skips parsing; the progress
            // dialog is still dismissed further down.
            if(res.getStatusLine().getStatusCode()!=200){
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }else {
                jaray = new JSONArray(this.response);
                // Cleared before parsing so rows from an earlier call don't mix with this one.
                getTranListForMFModel.clear();
                if(jaray.length()>0) {
                    JSONObject jsonData;
                    for (int i = 0; i < jaray.length(); i++) {
                        jsonData = jaray.optJSONObject(i);
                        // Rows lacking either key are skipped, and matching against the detail
                        // screen's static Folio and Scrip_code ignores case.
                        if(jsonData.has("FOLIO") && jsonData.has("ScripCode")) {
                            if (jsonData.optString("FOLIO").equalsIgnoreCase(MutualFundNormalSchemeDetail.Folio) && jsonData.optString("ScripCode").equalsIgnoreCase(MutualFundNormalSchemeDetail.Scrip_code)) {
                                GetTranListForMFModel model = new GetTranListForMFModel();
                                // Missing fields default to an empty string or 0.0, so each model
                                // is fully set before it reaches the adapter.
                                if (jsonData.has("DateStr")) {
                                    model.setInvDate(jsonData.optString("DateStr"));
                                }else
                                {
                                    model.setInvDate("");
                                }
                                if (jsonData.has("Transaction1")) {
                                    model.setTransaction(jsonData.optString("Transaction1"));
                                }else
                                {
                                    model.setTransaction("");
                                }
                                if (jsonData.has("InvAmt")) {
                                    model.setInvAmt(jsonData.optDouble("InvAmt"));
                                    // Only rows that carry InvAmt add to the total; a row without
                                    // it shows 0.0 and adds nothing.
                                    total += jsonData.optDouble("InvAmt");
                                }else
                                {
                                    model.setInvAmt(0.0);
                                }
                                if (jsonData.has("NavRate")) {
                                    model.setNAV(jsonData.optDouble("NavRate"));
                                }else
                                {
                                    model.setNAV(0.0);
                                }
                                getTranListForMFModel.add(model);
                            }
                        }
                    }

                    // If no row matched the folio and scrip pair, the label falls back to the
                    // screen's own total_amt_val and a toast reports no records, the same as for
                    // an empty array.
                    if( getTranListForMFModel.size()>0)
                    {
                        MutualFundNormalSchemeDetail.total_amt.setText(Config.convertDouble(total));

                        MutualFundNormalSchemeAdapter portfolioAdapter = new MutualFundNormalSchemeAdapter( getTranListForMFModel);
                        MutualFundNormalSchemeDetail.list.setAdapter(portfolioAdapter);
                    }else {
                        MutualFundNormalSchemeDetail.total_amt.setText(MutualFundNormalSchemeDetail.total_amt_val+"");
                        Toast.makeText(c,"No Record Found",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    MutualFundNormalSchemeDetail.total_amt.setText(MutualFundNormalSchemeDetail.total_amt_val+"");
                    Toast.makeText(c,"No Record Found",Toast.LENGTH_SHORT).show();
                }
            }
            // Reached on every path that doesn't throw, including the non-200 one.
            MutualFundNormalSchemeDetail.progress.dismiss();
        } catch (Exception e) {
            // A body that isn't a JSON array, or a null response, lands here; the dialog is
            // dismissed and the error is only logged.
            MutualFundNormalSchemeDetail.progress.dismiss();

            Log.e("Error parssing Result","GetTranList "+ e.toString());
        }
    }
}
