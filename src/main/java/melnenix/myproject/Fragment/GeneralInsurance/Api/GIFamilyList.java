/*
 * Fetches a user's general-insurance policies with a form-encoded POST (params[0] is the user id
 * and params[1] the distributor code), parses the JSON array reply into GIFamilyListModel rows and
 * fills the GIFamily screen. doInBackground runs off the UI thread and leaves the HTTP response
 * and body text in fields. onPostExecute then reads those fields on the UI thread. Rows and totals
 * are kept in static fields, so GIScheme can later pick a row by index. onPreExecute zeroes the
 * totals so that each run sums from scratch.
 */
package melnenix.myproject.Fragment.GeneralInsurance.Api;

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
import melnenix.myproject.Fragment.GeneralInsurance.Adapter.GIFamilyAdapter;
import melnenix.myproject.Fragment.GeneralInsurance.GIFamily;
import melnenix.myproject.Fragment.GeneralInsurance.Model.GIFamilyListModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GIFamilyList extends AsyncTask<String, Void, String> {

    /**
     * Shared with other screens by static access. It is cleared and refilled only on a 200 reply,
     * so after a failed run it still holds the previous rows.
     */
    public static ArrayList<GIFamilyListModel> giFamilyListModel = new ArrayList<>();
    public static GIFamilyAdapter adp;
    private Context c;
    private JSONArray jaray;
    private String response;
    private HttpResponse res;
    /**
     * Running totals of coverage and premium across all rows, kept as doubles so fractions add up
     * before rounding for display.
     */
    public static double SumAssured_ = 0, PremiumAmt_ = 0;

    public GIFamilyList(Context c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        SumAssured_ = 0;
        PremiumAmt_ = 0;
    }

    @Override
    protected String doInBackground(String... params) {

        // The endpoint name comes from Config.GI_Details, appended to the fixed service path.
        String url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GI_Details;

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        try {
            List<NameValuePair> data = new ArrayList<NameValuePair>();
            // Needs at least two params. With fewer, the index throws inside this try, the catch
            // below handles it and res stays null.
            data.add(new BasicNameValuePair("userid", params[0]));
            data.add(new BasicNameValuePair("DistributorCode", params[1]));

            System.err.println(url + data.toString());

            httppost.setEntity(new UrlEncodedFormEntity(data));

            // If building or sending the request fails, res stays null. The read below then
            // throws, and onPostExecute shows the no-connection alert.
            res = httpclient.execute(httppost);
        } catch (Exception e) {
            Log.e("Fail", "GIFamilyList " + e);
        }

        // On failure response stays null, and the parse in onPostExecute then lands in its catch.
        try (InputStream in = res.getEntity().getContent()) {
            // Line breaks are dropped as lines are joined, which is harmless for JSON.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "GIFamilyList " + e);
        }

        // Nothing is returned; onPostExecute works from the res and response fields instead of its
        // argument.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (res == null) {
                GIFamily.progress.dismiss();
                Config.showAlertDialog(c);
                return;
            }
            // Any other status skips the parse, shows Config.Alert with the code and leaves the
            // list and total labels untouched.
            if (res.getStatusLine().getStatusCode() == 200) {
                giFamilyListModel.clear();

                // The body must be a top-level JSON array. Anything else throws into the catch
                // below after the list was already cleared.
                jaray = new JSONArray(response);
                GIFamilyListModel model = null;
                JSONObject jObj = null;
                for (int i = 0; i < jaray.length(); i++) {
                        // A non-object element gives null here, so the has() call below throws and
                        // aborts the whole parse.
                        jObj = jaray.optJSONObject(i);
                        model = new GIFamilyListModel();

                        // A missing key becomes "" or 0L. A key that is present but JSON null
                        // comes back from optString as the text "null", which GIScheme checks for.
                        if (jObj.has("Type of Policy")) model.setType_of_Policy(jObj.optString("Type of Policy"));
                        else model.setType_of_Policy("");

                        if (jObj.has("Holder Name")) model.setHolder_Name(jObj.optString("Holder Name"));
                        else model.setHolder_Name("");

                        if (jObj.has("Policy No")) model.setPolicy_No(jObj.optString("Policy No"));
                        else model.setPolicy_No("");

                        if (jObj.has("Premium Amount")) {
                            // The running sum keeps the fractions, e.g. 100.6 then 100.6 gives
                            // 201.2, shown as 201. A non-numeric or empty value throws
                            // NumberFormatException and aborts the parse.
                            PremiumAmt_ = PremiumAmt_ + Double.parseDouble(jObj.optString("Premium Amount"));
                            // optLong drops the fraction, so a row stores 100 for "100.6" while
                            // the total above adds 100.6.
                            model.setPremium_Amount(jObj.optLong("Premium Amount"));
                        } else model.setPremium_Amount(0L);

                        if (jObj.has("Risk Coverage")) {
                            model.setRisk_Coverage(jObj.optLong("Risk Coverage"));

                            SumAssured_ = SumAssured_ + Double.parseDouble(jObj.optString("Risk Coverage"));
                        } else model.setRisk_Coverage(0L);

                        if (jObj.has("Risk Start Date")) model.setRisk_Start_Date(jObj.optString("Risk Start Date"));
                        else model.setRisk_Start_Date("");

                        if (jObj.has("Frequency")) model.setFrequency(jObj.optString("Frequency"));
                        else model.setFrequency("");

                        if (jObj.has("Risk End Date")) model.setRisk_End_Date(jObj.optString("Risk End Date"));
                        else model.setRisk_End_Date("");

                        if (jObj.has("Nomination")) model.setNomination(jObj.optString("Nomination"));
                        else model.setNomination("");

                        if (jObj.has("ID")) model.setId(jObj.optString("ID"));
                        else model.setId("");

                        if (jObj.has("Vehicle No")) model.setVehicleNo(jObj.optString("Vehicle No"));
                        else model.setVehicleNo("");

                        if (jObj.has("VehicleComp")) model.setVehicleComp(jObj.optString("VehicleComp"));
                        else model.setVehicleComp("");

                        if (jObj.has("VehicleType")) model.setVehicleType(jObj.optString("VehicleType"));
                        else model.setVehicleType("");

                        if (jObj.has("VehicleName")) model.setVehicleName(jObj.optString("VehicleName"));
                        else model.setVehicleName("");

                        giFamilyListModel.add(model);
                }

                // Totals are rounded only here, after all rows are summed.
                GIFamily.SumAssured.setText(Config.convert(Math.round(SumAssured_)));
                GIFamily.PremiumAmt.setText(Config.convert(Math.round(PremiumAmt_)));
                
                // An empty array gives no rows and shows the no-data view instead of the list.
                if (giFamilyListModel.size() > 0) {
                    adp = new GIFamilyAdapter(c, giFamilyListModel);
                    GIFamily.list.setAdapter(adp);
                    GIFamily.list.setVisibility(View.VISIBLE);
                    GIFamily.nodata.setVisibility(View.GONE);
                } else {
                    GIFamily.list.setVisibility(View.GONE);
                    GIFamily.nodata.setVisibility(View.VISIBLE);
                }
            } else {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            }
            // The spinner is dismissed after both the 200 and the non-200 branch.
            GIFamily.progress.dismiss();
        } catch (Exception e) {
            // A failure partway through leaves the rows parsed so far in the static list, but the
            // list view is hidden.
            GIFamily.list.setVisibility(View.GONE);
            GIFamily.nodata.setVisibility(View.VISIBLE);
            GIFamily.progress.dismiss();
            Log.e("Error parssing Result", "GIFamilyList " + e);
        }
    }
}
