/*
 * Fetches the user's scheme-wise mutual fund holdings and turns each JSON row into an
 * MFNormalListModel. It then fills the MutualFundNormal screen with the kept rows, three totals
 * and a list adapter. doInBackground posts the user id and distributor code and keeps the reply in
 * res and response, which onPostExecute parses on the UI thread. The row list, adapter and totals
 * are static, so every instance writes to the same state. MutualFundNormal's progress, labels,
 * list, nodata view and search_val are used directly and must be set before the task finishes.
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

import melnenix.myproject.Adapter.MFNormalSchemeAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.MutualFundNormal;
import melnenix.myproject.Model.MFNormalListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MFNormalList extends AsyncTask<String, Void, String>
{
    /**
     * Null after a failed request; onPostExecute checks this first.
     */
    private HttpResponse res;
    private String response;
    private Context c;
    /**
     * Kept as a field so the finally block can close it when the read fails partway.
     */
    private InputStream in;
    private JSONArray jaray;
    /**
     * Shared across instances and cleared only when a 200 reply arrives. On a failed or non-200
     * request it keeps the previous rows.
     */
    public static ArrayList<MFNormalListModel> mfNormalListModels=new ArrayList<MFNormalListModel>();
    public static MFNormalSchemeAdapter adp;

    /**
     * Running sums of MARKETVALUE, AMOUNT and NOS_PL over the rows the search filter keeps. Each
     * sum is cut to a whole number after every addition.
     */
    public static long MARKETVALUE_total=0;
    public static long Inv_total=0;
    public static long OGL_total=0;

    /**
     * Zeroes the totals before the request starts, so they read zero while the request runs and
     * after it fails.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MARKETVALUE_total=0;
        Inv_total=0;
        OGL_total=0;
    }

    public MFNormalList(Context c) {
        this.c=c;
    }

    /**
     * Expects params as user id, then distributor code. A missing second value throws in the first
     * try and leaves res null. Returns null; results pass through res and response.
     */
    @Override
    protected String doInBackground(String... params) {

        String link ="https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.MF_SchemeWise;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(link);

        try {

            List<NameValuePair> nameValuePairs=new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("userid",params[0]));
            nameValuePairs.add(new BasicNameValuePair("DistributorCode",params[1]));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            System.err.println(link + nameValuePairs );
            res= httpclient.execute(httppost);

        } catch (Exception e)
        {
            Log.e("Fail", "MFNormalList "+e);
        }


        // Runs even when the request failed. With res null this throws and is only logged, and
        // onPostExecute then shows the no-connection alert.
        try
        {
            String line;
            in = res.getEntity().getContent();
            BufferedReader rd = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();

            // readLine drops line endings, so lines are joined with nothing between them. The
            // reader's buffer is 8 chars.
            while ((line = rd.readLine()) != null)
            {
                sb.append(line);
            }

            in.close();
            response = sb.toString();

        } catch (Exception e)
        {
            Log.e("Error Converting Result", "MFNormalList " + e.toString());
        }
        finally
        {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }

        return null;
    }

    /**
     * Runs on the UI thread, so it can change MutualFundNormal's views directly.
     */
    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        if (res == null)
        {
            MutualFundNormal.progress.dismiss();
            Config.showAlertDialog(c);
            return;
        }

        try
        {
            if (res.getStatusLine().getStatusCode() == 200)
            {
                // The list is cleared here rather than earlier, so a failed or non-200 request
                // leaves the old rows in place.
                mfNormalListModels.clear();
                MARKETVALUE_total=Inv_total=OGL_total=0;
                // A null response (from a failed read) or a body that is not a JSON array throws
                // here. Control then reaches the catch, which shows the nodata view.
                jaray=new JSONArray(response);
                for (int i=0; i<jaray.length(); i++)
                {
                    // An element that is not an object yields null, and the next call throws. That
                    // ends the whole parse in the catch, with the rows added so far still in the
                    // list.
                    JSONObject aJsonObject=jaray.optJSONObject(i);
                    MFNormalListModel model=new MFNormalListModel();

                    // The has checks supply an empty string or 0 only for absent keys. Present
                    // values go through the opt getter, so a non-numeric number field becomes NaN
                    // from optDouble or 0 from optLong.
                    if (aJsonObject.has("FOLIO"))
                        model.setFOLIO(aJsonObject.optString("FOLIO"));
                    else
                        model.setFOLIO("");

                    // DEPNAME is written twice: into the model's name here and into DEPNAME
                    // further down.
                    if (aJsonObject.has("DEPNAME"))
                        model.setName(aJsonObject.optString("DEPNAME"));
                    else
                        model.setName("");

                    if (aJsonObject.has("UNITS"))
                        model.setUNITS(aJsonObject.optDouble("UNITS"));
                    else
                        model.setUNITS(0);

                    if (aJsonObject.has("AVGNAV"))
                        model.setAVGNAV(aJsonObject.optDouble("AVGNAV"));
                    else
                        model.setAVGNAV(0);

                    if (aJsonObject.has("NAV"))
                        model.setNAV(aJsonObject.optDouble("NAV"));
                    else
                        model.setNAV(0);

                    if (aJsonObject.has("DIVPAY"))
                        model.setDIVPAY(aJsonObject.optLong("DIVPAY"));
                    else
                        model.setDIVPAY(0);

                    if (aJsonObject.has("SCRIPNAME"))
                        model.setSCRIPNAME(aJsonObject.optString("SCRIPNAME"));
                    else
                        model.setSCRIPNAME("");

                    if (aJsonObject.has("SCRIPCODE"))
                        model.setSCRIPCODE(aJsonObject.optString("SCRIPCODE"));
                    else
                        model.setSCRIPCODE("");

                    if (aJsonObject.has("AMOUNT"))
                        model.setAMOUNT(aJsonObject.optLong("AMOUNT"));
                    else
                        model.setAMOUNT(0);

                    if (aJsonObject.has("MARKETVALUE"))
                        model.setMARKETVALUE(aJsonObject.optLong("MARKETVALUE"));
                    else
                        model.setMARKETVALUE(0);


                    if (aJsonObject.has("ABS"))
                        model.setABS(aJsonObject.optDouble("ABS"));
                    else
                        model.setABS(0);

                    // The NOS_PL key is stored through setNETPL, and the same key feeds OGL_total.
                    if (aJsonObject.has("NOS_PL"))
                        model.setNETPL(aJsonObject.optLong("NOS_PL"));
                    else
                        model.setNETPL(0);

                    if (aJsonObject.has("XIRR"))
                        model.setXIRR(aJsonObject.optDouble("XIRR"));
                    else
                        model.setXIRR(0);

                    if (aJsonObject.has("SIPAMT"))
                        model.setSIPAMT(aJsonObject.optLong("SIPAMT"));
                    else
                        model.setSIPAMT(0);

                    if (aJsonObject.has("DEPNAME"))
                        model.setDEPNAME(aJsonObject.optString("DEPNAME"));
                    else
                        model.setDEPNAME("");

                    if (aJsonObject.has("SECDEP1"))
                        model.setSECDEP1(aJsonObject.optString("SECDEP1"));
                    else
                        model.setSECDEP1("");

                    if (aJsonObject.has("THIRDDEP1"))
                        model.setTHIRDDEP1(aJsonObject.optString("THIRDDEP1"));
                    else
                        model.setTHIRDDEP1("");

                    if (aJsonObject.has("NOMINEE1"))
                        model.setNOMINEE1(aJsonObject.optString("NOMINEE1"));
                    else
                        model.setNOMINEE1("");

                    if (aJsonObject.has("BANK"))
                        model.setBANK(aJsonObject.optString("BANK"));
                    else
                        model.setBANK("");

                    if (aJsonObject.has("BKACNO"))
                        model.setBKACNO(aJsonObject.optString("BKACNO"));
                    else
                        model.setBKACNO("");

                    if (aJsonObject.has("BKBRANCH"))
                        model.setBKBRANCH(aJsonObject.optString("BKBRANCH"));
                    else
                        model.setBKBRANCH("");

                    if (aJsonObject.has("HOLDING_NA"))
                        model.setHOLDING_NA(aJsonObject.optString("HOLDING_NA"));
                    else
                        model.setHOLDING_NA("");

                    if (aJsonObject.has("PrincipalAmount"))
                        model.setPrincipalAmount(aJsonObject.optString("PrincipalAmount"));
                    else
                        model.setPrincipalAmount("");

                    if (aJsonObject.has("TODAYPL"))
                        model.setTODAYPL(aJsonObject.optString("TODAYPL"));
                    else
                        model.setTODAYPL("");



                    // "MARKETVALUE_total" as search value means every holder is included
                    if (("MARKETVALUE_total").equalsIgnoreCase(MutualFundNormal.search_val))
                    {
                        mfNormalListModels.add(model);

                        // The totals parse the raw text again with Double.parseDouble, so a
                        // non-numeric value throws NumberFormatException into the catch. The cast
                        // cuts each step toward zero. For example, MARKETVALUE 100.7 then 200.6
                        // gives 100, then 300, not 301.3, and a NOS_PL of -10.5 adds -10.
                        if (aJsonObject.has("MARKETVALUE"))
                            MARKETVALUE_total=(long)(MARKETVALUE_total+Double.parseDouble(aJsonObject.optString("MARKETVALUE")));

                        if (aJsonObject.has("AMOUNT"))
                            Inv_total=(long)(Inv_total+Double.parseDouble(aJsonObject.optString("AMOUNT")));

                        if (aJsonObject.has("NOS_PL"))
                            OGL_total=(long)(OGL_total+Double.parseDouble(aJsonObject.optString("NOS_PL")));

                    }
                    else
                    {
                        // Otherwise only rows whose DEPNAME equals search_val ignoring case are
                        // kept and summed. Setting search_val to one holder's name therefore drops
                        // every other holder's rows from both the list and the totals.
                        if (aJsonObject.optString("DEPNAME").equalsIgnoreCase(MutualFundNormal.search_val))
                        {
                            mfNormalListModels.add(model);

                            if (aJsonObject.has("MARKETVALUE"))
                                MARKETVALUE_total=(long)(MARKETVALUE_total+Double.parseDouble(aJsonObject.optString("MARKETVALUE")));

                            if (aJsonObject.has("AMOUNT"))
                                Inv_total=(long)(Inv_total+Double.parseDouble(aJsonObject.optString("AMOUNT")));

                            if (aJsonObject.has("NOS_PL"))
                                OGL_total=(long)(OGL_total+Double.parseDouble(aJsonObject.optString("NOS_PL")));
                        }

                    }
                }

                // The labels are updated on every 200 reply, formatted by Config.convert. They
                // show 0 when the filter keeps no rows.
                MutualFundNormal.cost.setText(Config.convert(Inv_total));
                MutualFundNormal.net_worth.setText(Config.convert(MARKETVALUE_total));
                MutualFundNormal.gain.setText(Config.convert(OGL_total));


                // With no rows, the list is hidden and keeps whatever adapter was set on it
                // before. Otherwise a new adapter is built over the shared list.
                if (mfNormalListModels.size()==0)
                {
                    MutualFundNormal.nodata.setVisibility(View.VISIBLE);
                    MutualFundNormal.list.setVisibility(View.GONE);
                }
                else
                {
                    MutualFundNormal.nodata.setVisibility(View.GONE);
                    MutualFundNormal.list.setVisibility(View.VISIBLE);

                    adp =new MFNormalSchemeAdapter(c,mfNormalListModels);
                    MutualFundNormal.list.setAdapter(adp);
                }
            }

            else
            {
                // On a non-200 status, the rows and labels keep their earlier values.
                Config.Alert(c,res.getStatusLine().getStatusCode());
            }

            // Reached after both the 200 and non-200 branches; the catch handles dismissal for
            // parse failures.
            MutualFundNormal.progress.dismiss();

        } catch (Exception e)
        {
            // Any parse failure shows the nodata view. The static list and totals may still hold
            // values from rows read before the failure.
            MutualFundNormal.nodata.setVisibility(View.VISIBLE);
            MutualFundNormal.list.setVisibility(View.GONE);
            MutualFundNormal.progress.dismiss();
            Log.e("Error parssing Result", "MFNormalList " + e);
        }
    }
}
