/*
 * Posts a distributor code, a from-date and an arnno value to a web service on a background
 * thread, then turns the JSON array reply into GetAumBusinessWiseModel rows and running EQUITY,
 * BALANCE, DEBT and Total sums kept in static fields. onPreExecute shows a progress dialog and
 * loads the default shared preferences. doInBackground sends the form post and keeps the raw body
 * in a field. onPostExecute runs on the UI thread: it starts GetSIPDashboard when a connection is
 * available, then fills either the DashBoard widgets or the AUM list, chosen by the screen tag
 * passed as the third parameter. The static lists and sums outlive the task, so other classes read
 * what the last successful run left there.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.github.mikephil.charting.animation.Easing;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnenix.myproject.Adapter.AUMAMCAdapter;
import melnenix.myproject.Custom.CheckNetworkConnection;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.AUM;
import melnenix.myproject.FragmentAdmin.DashBoard;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAumAmcWise extends AsyncTask<String, Void, String> {

    private InputStream in;
    /**
     * Rebuilt over Copy_getAumAmcWiseModels after each successful parse; being static, it is
     * replaced for every reader whenever a new task parses a non-empty reply.
     */
    public static AUMAMCAdapter adp;
    /**
     * The three lists receive the same model objects in reply order; only the Copy list is handed
     * to the adapter, and on the AUM path it is refilled in the saved sort order.
     */
    public static ArrayList<GetAumBusinessWiseModel> sgetAumAmcWiseModels = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> getAumAmcWiseModels = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> Copy_getAumAmcWiseModels = new ArrayList<>();
    private String response;
    private Activity c;
    private ProgressDialog progress;
    private HttpResponse res;
    private String from = "";
    private String DistributorCode = "";
    /**
     * Running sums over the kept rows; total_ adds optLong("Total") while Total_val adds
     * optDouble("Total") and truncates to long after each row.
     */
    public static long Total_val = 0, EQUITY_val = 0, BALANCE_val = 0, DEBT_val = 0, total_ = 0;
    private JSONArray jaray;
    private SharedPreferences pref;

    /**
     * The sums are static and only ever added to, so resetting them here is what keeps a second
     * run from adding onto the previous run's totals.
     */
    public GetAumAmcWise(Activity c) {
        this.c = c;
        DEBT_val = 0;
        BALANCE_val = 0;
        EQUITY_val = 0;
        Total_val = 0;
        total_ = 0;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Not cancelable, so it stays up until onPostExecute dismisses it; each path there,
        // including the catch, calls dismiss.
        progress.setCancelable(false);
        progress.show();
        // Read later in onPostExecute for the saved TypeOfFilter sort choice.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }


    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.GetAumAmcWise;
        HttpClient hClient = new DefaultHttpClient();
        HttpPost hPost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Expected params order: [0] distributor code, [1] from-date, [2] screen tag
            // ("DashBoard" or anything else), [3] arnno; fewer than four entries throws here and
            // leaves res null.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", params[1]));
            nameValuePairs.add(new BasicNameValuePair("arnno", params[3]));
            DistributorCode = params[0];
            from = params[2];
            hPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Any exception above leaves res null, which onPostExecute treats as a failed request
            // and answers with an alert.
            res = hClient.execute(hPost);
        } catch (Exception e) {
            Log.e("Fail", "GetAumAmcWise " + e);
        }

        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine strips line breaks and the lines are joined with nothing between them, so
            // the body arrives as one string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result",
                    "GetAumAmcWise " + e);
        } finally {
            // Runs after both a successful read and a failure, so the client is shut down on every
            // path.
            hClient.getConnectionManager().shutdown();
        }
        // The result travels through the response and res fields, not through this return value,
        // so onPostExecute ignores its argument.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (CheckNetworkConnection.isConnectionAvailable(c)) {
            // Started before this reply is checked, so the next request runs even when this one
            // failed; only missing connectivity stops it.
            new GetSIPDashboard(c).execute(DistributorCode);
        } else {
            Config.showAlertDialog(c);
        }

        try {
            if (res == null) {
                progress.dismiss();
                Config.showAlertDialog(c);
                return;
            }
            // On a non-200 status the lists, sums and screens are left untouched and only the
            // status alert is shown.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                // Only the lists are cleared here; the sums were reset by the constructor, so they
                // start at zero for this task.
                sgetAumAmcWiseModels.clear();
                getAumAmcWiseModels.clear();
                Copy_getAumAmcWiseModels.clear();

                // A reply that is not a JSON array (or a null response) throws, and the catch
                // below shows the current sums or the no-record view.
                jaray = new JSONArray(response);

                if (jaray.length() > 0) {

                    for (int i = 0; i < jaray.length(); i++) {

                        JSONObject jobj = jaray.optJSONObject(i);

                        // Rows whose four amounts are all zero or below are dropped; for example
                        // {EQUITY:0, BALANCE:0, DEBT:0, Total:0} creates no model and adds nothing
                        // to the sums.
                        if ((jobj.optLong("EQUITY") > 0 || jobj.optLong("BALANCE") > 0
                                || jobj.optLong("DEBT") > 0 || jobj.optLong("Total") > 0)) {
                            GetAumBusinessWiseModel model = new GetAumBusinessWiseModel();

                            // Each missing key becomes an empty string or 0L, so a partial row
                            // still yields a complete model.
                            if (jobj.has("COMPANYCODE")) {
                                model.setCOMPANYCODE(jobj.optString("COMPANYCODE"));
                            } else {
                                model.setCOMPANYCODE("");
                            }

                            if (jobj.has("AMCName")) {
                                model.setAMCName(jobj.optString("AMCName"));
                            } else {
                                model.setAMCName("");
                            }

                            if (jobj.has("EQUITY")) {
                                model.setEQUITY(jobj.optLong("EQUITY"));
                            } else {
                                model.setEQUITY(0L);
                            }

                            if (jobj.has("BALANCE")) {
                                model.setBALANCE(jobj.optLong("BALANCE"));
                            } else {
                                model.setBALANCE(0L);
                            }

                            if (jobj.has("DEBT")) {
                                model.setDEBT(jobj.optLong("DEBT"));
                            } else {
                                model.setDEBT(0L);
                            }

                            if (jobj.has("Total")) {
                                model.setTotal(jobj.optLong("Total"));
                            } else {
                                model.setTotal(0L);
                            }

                            // The same object goes into all three lists, so a change made to a
                            // model through one list is seen through the others.
                            sgetAumAmcWiseModels.add(model);
                            getAumAmcWiseModels.add(model);
                            Copy_getAumAmcWiseModels.add(model);

                            total_ = total_ + jobj.optLong("Total");

                            // Example with Total values 10.7 then 20.6: Total_val becomes
                            // (long)10.7 = 10, then (long)(10 + 20.6) = 30.
                            Total_val = (long) (Total_val + jobj.optDouble("Total", 0));
                            EQUITY_val = (long) (EQUITY_val + jobj.optDouble("EQUITY", 0));
                            BALANCE_val = (long) (BALANCE_val + jobj.optDouble("BALANCE", 0));
                            DEBT_val = (long) (DEBT_val + jobj.optDouble("DEBT", 0));
                        }
                    }

                    // Built before the branch, so adp exists after any non-empty reply, even when
                    // the DashBoard screen does not use it.
                    adp = new AUMAMCAdapter(c, Copy_getAumAmcWiseModels);
                    if (from.equalsIgnoreCase("DashBoard")) {
                        DashBoard.Total.setText(Config.convert(Total_val));
                        DashBoard.Equity.setText(Config.convert(EQUITY_val));
                        DashBoard.Debt.setText(Config.convert(DEBT_val));
                        DashBoard.Balance.setText(Config.convert(BALANCE_val));
                        DashBoard.setData(3);
                        // Shows the chart with a 1400 ms vertical animation only after its data
                        // and the four total labels are set.
                        DashBoard.chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        DashBoard.chart.setVisibility(View.VISIBLE);
                    } else {

                        AUM.Total.setText(Config.convert(Total_val));
                        AUM.list.setAdapter(adp);
                        AUM.list.setVisibility(View.VISIBLE);
                        AUM.norecord.setVisibility(View.GONE);
                        // Emptied after being attached to the adapter; the loops below refill it
                        // in sorted order and the notify calls at the end redraw the list.
                        Copy_getAumAmcWiseModels.clear();

                        ArrayList<String> names = new ArrayList<>();
                        ArrayList<Long> totals = new ArrayList<>();
                        names.clear();
                        totals.clear();

                        // Refill the shown list in the saved filter order: 1/2 by AMC name, otherwise by total;
                        // stringBuilder keeps the indexes already taken so equal keys are not added twice
                        StringBuilder stringBuilder = new StringBuilder(",");
                        // Defaults to 1 when nothing is saved; 1 and 2 sort by name ascending and
                        // descending, 3 sorts by total ascending, and any other value sorts by
                        // total descending.
                        int type = pref.getInt("TypeOfFilter", 1);
                        if (type == 1 || type == 2) {
                            for (int j = 0; j < getAumAmcWiseModels.size(); j++) {
                                names.add(getAumAmcWiseModels.get(j).getAMCName());
                            }
                            if (type == 1) {
                                Collections.sort(names);
                            } else {
                                Collections.sort(names, Collections.reverseOrder());
                            }

                            // For each sorted name the first unused index with that name is taken;
                            // with names [B, A, A] at indexes 0, 1, 2 and type 1, the sorted list
                            // is [A, A, B] and the result order is 1, 2, 0.
                            for (int j = 0; j < names.size(); j++) {
                                for (int k = 0; k < getAumAmcWiseModels.size(); k++) {

                                    if (names.get(j).equals(getAumAmcWiseModels.get(k).getAMCName())) {
                                        // Commas on both sides of the index keep index 1 from
                                        // matching inside an entry such as ",11,".
                                        if (stringBuilder.toString().contains("," + k + ",")) {

                                        } else {
                                            Copy_getAumAmcWiseModels.add(getAumAmcWiseModels.get(k));
                                            stringBuilder.append(k).append(",");
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {

                            for (int j = 0; j < getAumAmcWiseModels.size(); j++) {
                                totals.add(getAumAmcWiseModels.get(j).getTotal());
                            }
                            if (type == 3) {
                                Collections.sort(totals);
                            } else {
                                Collections.sort(totals, Collections.reverseOrder());
                            }

                            for (int j = 0; j < totals.size(); j++) {
                                for (int k = 0; k < getAumAmcWiseModels.size(); k++) {

                                    // Compares unboxed long values, so equal totals match even
                                    // when they are different Long objects; ties are handled by
                                    // the same used-index check as names.
                                    if (totals.get(j).longValue() == getAumAmcWiseModels.get(k).getTotal()) {
                                        if (stringBuilder.toString().contains("," + k + ",")) {

                                        } else {
                                            Copy_getAumAmcWiseModels.add(getAumAmcWiseModels.get(k));
                                            stringBuilder.append(k).append(",");
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Called after the refill so the adapter's view of the shared list matches
                        // its new order and length.
                        adp.notifyItemRangeChanged(0, Copy_getAumAmcWiseModels.size());
                        adp.notifyDataSetChanged();

                    }
                } else {
                    // An empty array leaves the sums at zero from the constructor; the chart is
                    // not shown and adp is not rebuilt.
                    if (from.equalsIgnoreCase("DashBoard")) {
                        DashBoard.Total.setText(Config.convert(Total_val));
                        DashBoard.Equity.setText(Config.convert(EQUITY_val));
                        DashBoard.Debt.setText(Config.convert(DEBT_val));
                        DashBoard.Balance.setText(Config.convert(BALANCE_val));
                    } else {
                        AUM.list.setVisibility(View.GONE);
                        AUM.norecord.setVisibility(View.VISIBLE);
                    }
                }
            }

            progress.dismiss();
        } catch (Exception e) {
            // Reached by any exception in parsing or in the screen updates; the DashBoard labels
            // show whatever sums had built up before the failure.
            if (from.equalsIgnoreCase("DashBoard")) {
                DashBoard.Total.setText(Config.convert(Total_val));
                DashBoard.Equity.setText(Config.convert(EQUITY_val));
                DashBoard.Debt.setText(Config.convert(DEBT_val));
                DashBoard.Balance.setText(Config.convert(BALANCE_val));
            } else {
                AUM.list.setVisibility(View.GONE);
                AUM.norecord.setVisibility(View.VISIBLE);
            }
            progress.dismiss();
            Log.e("Error parssing Result",
                    "GetAumAmcWise " + e);
        }
    }
}
