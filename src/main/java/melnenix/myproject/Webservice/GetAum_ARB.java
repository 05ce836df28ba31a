/*
 * Posts a distributor code, a from-date, a type and a code to a web service on a background
 * thread, then parses a JSON object reply holding the arrays Table, Table1 and Table2. Rows in
 * Table become GetAumBusinessWiseModel entries and feed the static EQUITY, BALANCE, DEBT and Total
 * sums and the adapter. Table1 rows become GetAumSchemeWiseModel entries and Table2 rows become
 * GetAumClientWiseModel entries, which are only stored in static lists. onPostExecute always
 * starts GetSIPDashboard_ARB first, then fills either the DashBoard widgets or the AUM list,
 * chosen by the fifth parameter.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.github.mikephil.charting.animation.Easing;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.AUM_ARB_Adapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.AUM;
import melnenix.myproject.FragmentARBClient.DashBoard;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.Model.GetAumClientWiseModel;
import melnenix.myproject.Model.GetAumSchemeWiseModel;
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

public class GetAum_ARB extends AsyncTask<String, Void, String> {

    private InputStream in;
    /**
     * Rebuilt over Copy_getAumAmcWiseModelsTable only when at least one Table row was kept;
     * otherwise the previous adapter stays in this static field.
     */
    public static AUM_ARB_Adapter adp;
    /**
     * The three Table lists hold the same model objects in reply order; only the Copy list is
     * shown through the adapter.
     */
    public static ArrayList<GetAumBusinessWiseModel> sgetAumAmcWiseModelsTable = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> getAumAmcWiseModelsTable = new ArrayList<>();
    public static ArrayList<GetAumBusinessWiseModel> Copy_getAumAmcWiseModelsTable = new ArrayList<>();
    /**
     * Filled from the optional Table1 array and not used anywhere else in this class.
     */
    public static ArrayList<GetAumSchemeWiseModel> getAumSchemeWiseModelTable1 = new ArrayList<>();
    /**
     * Filled from the optional Table2 array and not used anywhere else in this class.
     */
    public static ArrayList<GetAumClientWiseModel> getAumClientWiseModelTable2 = new ArrayList<>();
    private String response;
    private Activity c;
    private ProgressDialog progress;
    private HttpResponse res;
    private String from = "";
    private String DistributorCode = "";
    /**
     * Static running sums over kept Table rows only; Table1 and Table2 rows never add to them.
     */
    public static long Total_val = 0, EQUITY_val = 0, BALANCE_val = 0, DEBT_val = 0;
    private JSONArray jaray;
    /**
     * jobj keeps the whole parsed reply while j is reused for the current row of whichever array
     * is being read.
     */
    private JSONObject jobj, j;

    /**
     * Resetting the static sums here keeps a new task from adding onto totals left by an earlier
     * one.
     */
    public GetAum_ARB(Activity c) {
        this.c = c;
        DEBT_val = 0;
        BALANCE_val = 0;
        EQUITY_val = 0;
        Total_val = 0;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Not cancelable; every path of onPostExecute, including the catch, dismisses it.
        progress.setCancelable(false);
        progress.show();
    }


    @Override
    protected String doInBackground(String... params) {
        String url = "https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.GetAum_ARB;
        HttpClient hClient = new DefaultHttpClient();
        HttpPost hPost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Expected params order: [0] distributor code, [1] from-date, [2] type, [3] code, [4]
            // screen tag; fewer than five entries throws inside this try and leaves res null.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));
            nameValuePairs.add(new BasicNameValuePair("fromdate", params[1]));
            nameValuePairs.add(new BasicNameValuePair("type", params[2]));
            nameValuePairs.add(new BasicNameValuePair("code", params[3]));
            // Writes the endpoint and the form fields to standard error on every request.
            System.err.println(url + " " + nameValuePairs);
            DistributorCode = params[0];
            from = params[4];
            hPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Any exception above leaves res null, which onPostExecute answers with an alert
            // instead of parsing.
            res = hClient.execute(hPost);
        } catch (Exception e) {
            Log.e("Fail", "GetAum_ARB " + e);
        }

        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result",
                    "GetAum_ARB " + e);
        } finally {
            // Shuts the client down after both a successful read and a failure.
            hClient.getConnectionManager().shutdown();
        }
        // Results reach onPostExecute through the response and res fields; the returned value is
        // not used.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Started before this reply is checked and with no connectivity test, so it runs even when
        // this request failed.
        new GetSIPDashboard_ARB(c).execute(DistributorCode);

        try {
            if (res == null) {
                progress.dismiss();
                Config.showAlertDialog(c);
                return;
            }
            // A non-200 status shows the code in an alert and leaves the lists, sums and screens
            // as they were.
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
            } else {
                // All five lists are cleared before parsing, so Table1 and Table2 data from an
                // earlier run cannot survive a successful reply.
                sgetAumAmcWiseModelsTable.clear();
                getAumAmcWiseModelsTable.clear();
                Copy_getAumAmcWiseModelsTable.clear();
                getAumSchemeWiseModelTable1.clear();
                getAumClientWiseModelTable2.clear();

                // The reply must be a JSON object; unlike Table1 and Table2, Table is read without
                // a null check, so a reply lacking it goes to the catch block.
                jobj = new JSONObject(response);
                jaray = jobj.optJSONArray("Table");

                if (jaray.length() > 0) {

                    for (int i = 0; i < jaray.length(); i++) {

                        j = jaray.optJSONObject(i);

                        // Rows with all four amounts at zero or below are skipped and add nothing
                        // to the sums.
                        if ((j.optLong("EQUITY") > 0 || j.optLong("BALANCE") > 0
                                || j.optLong("DEBT") > 0 || j.optLong("Total") > 0)) {
                            GetAumBusinessWiseModel model = new GetAumBusinessWiseModel();

                            if (j.has("COMPANYCODE")) {
                                model.setCOMPANYCODE(j.optString("COMPANYCODE"));
                            } else {
                                model.setCOMPANYCODE("");
                            }

                            if (j.has("AMCName")) {
                                model.setAMCName(j.optString("AMCName"));
                            } else {
                                model.setAMCName("");
                            }

                            if (j.has("EQUITY")) {
                                model.setEQUITY(j.optLong("EQUITY"));
                            } else {
                                model.setEQUITY(0L);
                            }

                            if (j.has("BALANCE")) {
                                model.setBALANCE(j.optLong("BALANCE"));
                            } else {
                                model.setBALANCE(0L);
                            }

                            if (j.has("DEBT")) {
                                model.setDEBT(j.optLong("DEBT"));
                            } else {
                                model.setDEBT(0L);
                            }

                            if (j.has("Total")) {
                                model.setTotal(j.optLong("Total"));
                            } else {
                                model.setTotal(0L);
                            }

                            // The same object is stored in all three lists, and they stay in reply
                            // order because no sort is applied here.
                            sgetAumAmcWiseModelsTable.add(model);
                            getAumAmcWiseModelsTable.add(model);
                            Copy_getAumAmcWiseModelsTable.add(model);

                            // Example with EQUITY values 5.9 then 4.2: EQUITY_val becomes
                            // (long)5.9 = 5, then (long)(5 + 4.2) = 9.
                            Total_val = (long) (Total_val + j.optDouble("Total", 0));
                            EQUITY_val = (long) (EQUITY_val + j.optDouble("EQUITY", 0));
                            BALANCE_val = (long) (BALANCE_val + j.optDouble("BALANCE", 0));
                            DEBT_val = (long) (DEBT_val + j.optDouble("DEBT", 0));
                        }
                    }
                }


                // Table1 may be absent or empty; either case simply leaves
                // getAumSchemeWiseModelTable1 empty.
                jaray = jobj.optJSONArray("Table1");

                if (jaray != null && jaray.length() > 0) {

                    for (int i = 0; i < jaray.length(); i++) {

                        j = jaray.optJSONObject(i);

                        // Uses the same all-amounts-not-positive skip rule as Table.
                        if ((j.optLong("EQUITY") > 0 || j.optLong("BALANCE") > 0
                                || j.optLong("DEBT") > 0 || j.optLong("Total") > 0)) {
                            GetAumSchemeWiseModel model = new GetAumSchemeWiseModel();

                            if (j.has("COMPANYCODE")) {
                                model.setCOMPANYCODE(j.optString("COMPANYCODE"));
                            } else {
                                model.setCOMPANYCODE("");
                            }

                            if (j.has("ScripName")) {
                                model.setScripName(j.optString("ScripName"));
                            } else {
                                model.setScripName("");
                            }

                            if (j.has("CompanyNm")) {
                                model.setCompanyNm(j.optString("CompanyNm"));
                            } else {
                                model.setCompanyNm("");
                            }

                            if (j.has("EQUITY")) {
                                model.setEQUITY(j.optLong("EQUITY"));
                            } else {
                                model.setEQUITY(0L);
                            }

                            if (j.has("BALANCE")) {
                                model.setBALANCE(j.optLong("BALANCE"));
                            } else {
                                model.setBALANCE(0L);
                            }

                            if (j.has("DEBT")) {
                                model.setDEBT(j.optLong("DEBT"));
                            } else {
                                model.setDEBT(0L);
                            }

                            if (j.has("Total")) {
                                model.setTotal(j.optLong("Total"));
                            } else {
                                model.setTotal(0L);
                            }

                            // Kept only in the static list; these rows affect neither the sums nor
                            // the adapter.
                            getAumSchemeWiseModelTable1.add(model);
                        }

                    }
                }


                // Table2 may be absent or empty; either case leaves getAumClientWiseModelTable2
                // empty.
                jaray = jobj.optJSONArray("Table2");

                if (jaray != null && jaray.length() > 0) {

                    for (int i = 0; i < jaray.length(); i++) {

                        j = jaray.optJSONObject(i);

                        // Uses the same skip rule as the other two arrays.
                        if ((j.optLong("EQUITY") > 0 || j.optLong("BALANCE") > 0
                                || j.optLong("DEBT") > 0 || j.optLong("Total") > 0)) {
                            GetAumClientWiseModel model = new GetAumClientWiseModel();

                            if (j.has("SCRIPNM")) {
                                model.setSCRIPNM(j.optString("SCRIPNM"));
                            } else {
                                model.setSCRIPNM("");
                            }

                            if (j.has("DepositorName")) {
                                model.setDepositorName(j.optString("DepositorName"));
                            } else {
                                model.setDepositorName("");
                            }

                            if (j.has("EQUITY")) {
                                model.setEQUITY(j.optLong("EQUITY"));
                            } else {
                                model.setEQUITY(0L);
                            }

                            if (j.has("BALANCE")) {
                                model.setBALANCE(j.optLong("BALANCE"));
                            } else {
                                model.setBALANCE(0L);
                            }

                            if (j.has("DEBT")) {
                                model.setDEBT(j.optLong("DEBT"));
                            } else {
                                model.setDEBT(0L);
                            }

                            if (j.has("Total")) {
                                model.setTotal(j.optLong("Total"));
                            } else {
                                model.setTotal(0L);
                            }

                            // Kept only in the static list; nothing here displays it.
                            getAumClientWiseModelTable2.add(model);
                        }

                    }
                }

                // Writes the kept Table row count and the screen tag to standard error.
                System.err.println(Copy_getAumAmcWiseModelsTable.size()+" "+from);
                // Depends on the kept rows rather than the raw array length, so a Table whose rows
                // were all skipped shows the no-record view.
                if (Copy_getAumAmcWiseModelsTable.size() > 0) {
                    adp = new AUM_ARB_Adapter(c, Copy_getAumAmcWiseModelsTable);

                    // The screen tag is compared ignoring case, so "dashboard" also selects the
                    // DashBoard branch.
                    if (from.equalsIgnoreCase("DashBoard")) {
                        DashBoard.Total.setText(Config.convert(Total_val));
                        DashBoard.Equity.setText(Config.convert(EQUITY_val));
                        DashBoard.Debt.setText(Config.convert(DEBT_val));
                        DashBoard.Balance.setText(Config.convert(BALANCE_val));
                        DashBoard.setData(3);
                        DashBoard.chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        // The chart is shown with a 1400 ms vertical animation only after its data
                        // and the four labels are set.
                        DashBoard.chart.setVisibility(View.VISIBLE);
                    } else {
                        AUM.list.setAdapter(adp);
                        AUM.list.setVisibility(View.VISIBLE);
                        AUM.norecord.setVisibility(View.GONE);
                    }
                } else {
                    // No kept rows: DashBoard shows the zero sums and no chart, and AUM swaps the
                    // list for the no-record view.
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
            // Any exception in parsing or in the screen updates lands here; DashBoard shows the
            // sums reached before the failure, and AUM shows the no-record view.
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
                    "GetAum_ARB " + e);
        }
    }
}
