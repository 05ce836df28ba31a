/*
 * Fetches family-wise mutual fund figures, builds one MutualFundFamilyListNormalModel per JSON
 * row, and fills the MutualFundFamily screen's totals, list and nodata view. doInBackground posts
 * the user id and distributor code and stores the reply in res and response. onPostExecute then
 * parses that reply on the UI thread. The rows, adapter and three totals are static fields shared
 * by all instances. Every row in the reply is kept, with no filter applied.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.MutualFundNormalFamilyAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.MutualFundFamily;
import melnenix.myproject.Model.MutualFundFamilyListNormalModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MutualFundFamilyListNormal extends AsyncTask<String, Void, String>
{

    private HttpResponse res;
    private String response;
    private Context c;
    private InputStream in;
    private JSONArray jaray;
    /**
     * Cleared only when a 200 reply arrives, so a failed or non-200 request leaves the previous
     * rows.
     */
    public static ArrayList<MutualFundFamilyListNormalModel> mutualFundFamilyListNormalModels=new ArrayList<MutualFundFamilyListNormalModel>();
    public static MutualFundNormalFamilyAdapter adp;
    /**
     * Sums of Cost, MarketValue and PL across all rows, each cut to a whole number after every
     * addition.
     */
    public static long Investment_ = 0;
    public static long MarketValue_ = 0,NETPL_=0;

    /**
     * Zeroes the shared totals at construction rather than in onPreExecute. onPostExecute zeroes
     * them again before summing, so after a 200 reply they reflect only that reply.
     */
    public MutualFundFamilyListNormal(Context c) {
        this.c=c;
        NETPL_=0;
        MarketValue_=0;
        Investment_=0;
    }

    /**
     * Expects user id, then distributor code. With fewer params the first try throws and res stays
     * null. Returns null; results pass through res and response.
     */
    @Override
    protected String doInBackground(String... params) {

        String link ="https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.MF_FamilyWise;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(link);

        try {

            List<NameValuePair> nameValuePairs=new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("userid",params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode",params[1]));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res= httpclient.execute(httppost);

        } catch (Exception e)
        {
            Log.e("Fail", "MutualFundFamilyListNormal "+e);
        }


        // Runs even when the request failed. With res null this throws and is only logged, and
        // onPostExecute then shows the no-connection alert.
        try
        {
            String line;
            in = res.getEntity().getContent();
            BufferedReader rd = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();

            // readLine drops line endings, so lines are joined with nothing between them.
            while ((line = rd.readLine()) != null)
            {
                sb.append(line);
            }

            in.close();
            response = sb.toString();

        } catch (Exception e)
        {
            Log.e("Error Converting Result", "MutualFundFamilyListNormal " + e.toString());
        }
        finally
        {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        // Without a response object there is no status or body to check, so the task only
        // dismisses progress and shows Config's alert.
        if (res == null)
        {
            MutualFundFamily.progress.dismiss();
            Config.showAlertDialog(c);
            return;
        }

        try
        {
            if (res.getStatusLine().getStatusCode() == 200)
            {
                mutualFundFamilyListNormalModels.clear();
                Investment_=MarketValue_=NETPL_=0;
                // A null response or a body that is not a JSON array throws here and ends in the
                // catch.
                jaray=new JSONArray(response);
                for (int i=0; i<jaray.length(); i++)
                {
                    JSONObject aJsonObject=jaray.optJSONObject(i);
                    MutualFundFamilyListNormalModel model=new MutualFundFamilyListNormalModel();

                    if (aJsonObject.has("DEPNAME"))
                        model.setDEPNAME(aJsonObject.optString("DEPNAME"));
                    else
                        model.setDEPNAME("");

                    // For example, Cost values 1500.75 and 499.5 store 1500 and 499 in the rows.
                    // The total runs 0 + 1500.75 to 1500, then 1500 + 499.5 to 1999.
                    if (aJsonObject.has("Cost"))
                    {
                        model.setInvestment(aJsonObject.optLong("Cost"));
                        // The row keeps optLong's whole value, while the total adds the double
                        // (0 for a null or non-numeric Cost) and cuts the running sum to a whole
                        // number.
                        Investment_=(long)(Investment_+aJsonObject.optDouble("Cost", 0));
                    }
                    else
                        model.setInvestment(0);

                    if (aJsonObject.has("MarketValue"))
                    {
                        model.setMarketValue(aJsonObject.optLong("MarketValue"));
                        MarketValue_=(long)(MarketValue_+aJsonObject.optDouble("MarketValue", 0));
                    }
                    else
                        model.setMarketValue(0);

                    if (aJsonObject.has("ABS"))
                        model.setABS(aJsonObject.optDouble("ABS"));
                    else
                        model.setABS(0);

                    // PL feeds both the row's NETPL and NETPL_. A negative value such as -10.5
                    // adds -10, since the cast cuts toward zero.
                    if (aJsonObject.has("PL"))
                    {
                        model.setNETPL(aJsonObject.optLong("PL"));
                        NETPL_=(long)(NETPL_+aJsonObject.optDouble("PL", 0));
                    }
                    else
                        model.setNETPL(0);

                    if (aJsonObject.has("XIRR"))
                        model.setXIRR(aJsonObject.optDouble("XIRR"));
                    else
                        model.setXIRR(0);


                    if (aJsonObject.has("PANNO"))
                        model.setPANNO(aJsonObject.optString("PANNO"));
                    else
                        model.setPANNO("");

                    if (aJsonObject.has("SIPAMT"))
                        model.setSIPAMT(aJsonObject.optLong("SIPAMT"));
                    else
                        model.setSIPAMT(0);

                    if (aJsonObject.has("DividendPayout"))
                        model.setDividendPayout(aJsonObject.optLong("DividendPayout"));
                    else
                        model.setDividendPayout(0);

                    if (aJsonObject.has("ToDayPL"))
                        model.setToDayPL(aJsonObject.optLong("ToDayPL"));
                    else
                        model.setToDayPL(0);

                    // Every row is added; absent keys leave an empty string or 0 in the model.
                    mutualFundFamilyListNormalModels.add(model);
                }


                MutualFundFamily.inv.setText(Config.convert(Investment_));
                MutualFundFamily.market.setText(Config.convert(MarketValue_));
                MutualFundFamily.net.setText(Config.convert(NETPL_));

                // A new adapter is built each time but attached only when rows exist. With none,
                // the list is hidden and keeps its earlier adapter.
                adp =new MutualFundNormalFamilyAdapter(c,mutualFundFamilyListNormalModels);

                if (mutualFundFamilyListNormalModels.size()>0)
                {
                    MutualFundFamily.list.setAdapter(adp);
                    MutualFundFamily.nodata.setVisibility(View.GONE);
                    MutualFundFamily.list.setVisibility(View.VISIBLE);
                }
                else
                {
                    MutualFundFamily.nodata.setVisibility(View.VISIBLE);
                    MutualFundFamily.list.setVisibility(View.GONE);
                }

            }

            else
            {
                // On a non-200 status, the rows and labels keep their earlier values.
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }

            // Reached after both the 200 and non-200 branches.
            if (MutualFundFamily.progress.isShowing())
                 MutualFundFamily.progress.dismiss();

        } catch (Exception e)
        {
            // The catch leaves the list and nodata visibility as they were. Rows added before the
            // failure stay in the shared list.
            if (MutualFundFamily.progress.isShowing())
                 MutualFundFamily.progress.dismiss();

            // Shown for any other failure, such as an unreadable reply.
            Toast.makeText(c,"No record found",Toast.LENGTH_SHORT).show();
            Log.e("Error parssing Result", "MutualFundFamilyListNormal " + e);
        }
    }
}
