/*
 * Loads SIP records over an HTTP form POST and shows them grouped by client name in the list of
 * the fragment that matches the saved login type. onPreExecute shows a non-cancelable progress
 * dialog and reads the preferences. doInBackground depends on those preferences to choose the
 * endpoint and the form fields, so AsyncTask's order of pre, background and post steps matters
 * here. onPostExecute parses the rows into Model_SIP and filters them by client or family code for
 * User logins. It then totals the amounts per client into Model_SIP_Family, stores all of this in
 * static lists, and binds a SIPFamilyAdapter to Admin_SIPFamily, SIPFamily or ARB_SIPFamily,
 * showing their nodata view when no rows remain.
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

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.SIPFamilyAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SIPFamily;
import melnenix.myproject.FragmentARBClient.ARB_SIPFamily;
import melnenix.myproject.FragmentAdmin.Admin_SIPFamily;
import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.Model.Model_SIP_Family;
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

public class SIP_Scheme extends AsyncTask<String, Void, String> {
    /**
     * These static results are rebuilt on each 200 response; name holds distinct client names in
     * the order they were first seen.
     */
    public static ArrayList<Model_SIP> modelSip = new ArrayList<>();
    public static ArrayList<String> name = new ArrayList<>();
    public static ArrayList<Model_SIP_Family> modelSipFamily = new ArrayList<>();
    public static SIPFamilyAdapter family_adp;
    private Activity c;
    private InputStream in;
    private HttpResponse res;
    private String response;
    private JSONArray jaray;
    private ProgressDialog progress;
    private SharedPreferences pref;

    /**
     * An Activity is needed because the progress dialog and the adapter are built from it.
     */
    public SIP_Scheme(Activity c) {
        this.c = c;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is dismissed on each exit of onPostExecute, and also in the catch blocks of
        // doInBackground.
        progress = new ProgressDialog(c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
        // Set here and not in the constructor, and still before doInBackground, which reads it
        // straight away.
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    protected String doInBackground(String... strings) {
        String url;
        // ARB logins use a separate endpoint whose reply is shaped differently; see the parse
        // branch in onPostExecute.
        if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
            url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetSIP_ARB;
        } else {
            url = "https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetSIPScheme;
        }

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // strings[0] is the distributor code for all login types; strings[1] is read only for
            // non-ARB logins.
            nameValuePairs.add(new BasicNameValuePair("DistributorCode", strings[0]));
            // Sent for every login type, with an empty value when ARB_ClientType was never saved.
            nameValuePairs.add(new BasicNameValuePair("type", pref.getString(Config.ARB_ClientType, "")));
            if (!pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                nameValuePairs.add(new BasicNameValuePair("arnno", strings[1]));
                // Non-ARB logins send the "ClientCd" preference as code, while ARB sends the value
                // stored under Config.ARB_ClientCd.
                nameValuePairs.add(new BasicNameValuePair("code", pref.getString("ClientCd", "")));

            } else {
                nameValuePairs.add(new BasicNameValuePair("code", pref.getString(Config.ARB_ClientCd, "")));

            }
            System.err.println(url + " " + nameValuePairs);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            res = httpclient.execute(httppost);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Fail", "SIP_Scheme " + e);
        }
        try {
            in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Error Converting Result", "SIP_Scheme " + e);
        } finally {
            // Closes the stream when the read loop threw before reaching its own close call.
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }
        return null;

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        JSONObject json, json_inner;
        Model_SIP sip_scheme;
        Model_SIP_Family sip_scheme_family;
        // A null res means the request never completed: a generic alert is shown and the previous
        // static lists are left untouched.
        if (res == null) {
            progress.dismiss();
            Config.showAlertDialog(c);
            return;
        }
        try {
            if (res.getStatusLine().getStatusCode() == 200) {

                // All three lists are cleared only on success, so a non-200 reply keeps the
                // earlier data.
                modelSip.clear();
                modelSipFamily.clear();
                name.clear();
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                    // The ARB reply is an object carrying the rows under "Table", while the other
                    // login types get a bare array.
                    json_inner = new JSONObject(response);
                    jaray = json_inner.optJSONArray("Table");
                } else {
                    jaray = new JSONArray(response);
                }
                for (int i = 0; i < jaray.length(); i++) {
                    json = jaray.optJSONObject(i);
                    sip_scheme = new Model_SIP();

                    // Each missing key becomes "" or 0 explicitly, so later name comparisons never
                    // see null.
                    if (json.has("CLIENTCD")) {
                        sip_scheme.setCLIENTCD(json.optString("CLIENTCD"));
                    } else {
                        sip_scheme.setCLIENTCD("");
                    }
                    if (json.has("CLIENTNAME")) {
                        sip_scheme.setCLIENTNAME(json.optString("CLIENTNAME"));
                    } else {
                        sip_scheme.setCLIENTNAME("");
                    }
                    if (json.has("COMPANYNM")) {
                        sip_scheme.setCOMPANYNM(json.optString("COMPANYNM"));
                    } else {
                        sip_scheme.setCOMPANYNM("");
                    }
                    if (json.has("SCRIPNAME")) {
                        sip_scheme.setSCRIPNAME(json.optString("SCRIPNAME"));
                    } else {
                        sip_scheme.setSCRIPNAME("");
                    }
                    if (json.has("FOLIO")) {
                        sip_scheme.setFOLIO(json.optString("FOLIO"));
                    } else {
                        sip_scheme.setFOLIO("");
                    }
                    if (json.has("AMOUNT")) {
                        // optLong returns 0 when AMOUNT cannot be read as a number, so such rows
                        // add nothing to the family total.
                        sip_scheme.setAMOUNT(json.optLong("AMOUNT"));
                    } else {
                        sip_scheme.setAMOUNT(0);

                    }
                    // The dates come from the FROMDT1 and TODT1 keys, not from FROMDT and TODT.
                    if (json.has("FROMDT1")) {
                        sip_scheme.setFROMDT(json.optString("FROMDT1"));
                    } else {
                        sip_scheme.setFROMDT("");
                    }
                    if (json.has("TODT1")) {
                        sip_scheme.setTODT(json.optString("TODT1"));
                    } else {
                        sip_scheme.setTODT("");

                    }
                    // Only User logins filter rows: userType 1 keeps rows whose FamilyCode matches
                    // ClientCd, otherwise rows whose CLIENTCD matches, both ignoring case; Admin
                    // and ARB keep every row.
                    if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                        if (pref.getInt("userType", 0) == 1) {
                            if (json.has("CLIENTCD") && json.optString("FamilyCode").equalsIgnoreCase(pref.getString("ClientCd", ""))) {
                                modelSip.add(sip_scheme);
                                // contains uses exact string equality, so names that differ in
                                // case are listed separately.
                                if (!name.contains(sip_scheme.getCLIENTNAME())) {
                                    name.add(sip_scheme.getCLIENTNAME());

                                }
                            }


                        } else {

                            if (json.has("CLIENTCD") && json.optString("CLIENTCD").equalsIgnoreCase(pref.getString("ClientCd", ""))) {
                                modelSip.add(sip_scheme);
                                if (!name.contains(sip_scheme.getCLIENTNAME())) {
                                    name.add(sip_scheme.getCLIENTNAME());

                                }
                            }
                        }

                    } else {
                        modelSip.add(sip_scheme);
                        if (!name.contains(sip_scheme.getCLIENTNAME())) {
                            name.add(sip_scheme.getCLIENTNAME());

                        }
                    }


                }
                System.err.println(name);
                // The rows are grouped per distinct name, matching names case-insensitively; e.g.
                // rows (A,100), (B,50), (A,200) give A with total 300 and two SIPs, and B with 50.
                for (int j = 0; j < name.size(); j++) {
                    long amount = 0;
                    ArrayList<Model_SIP> clientSips = new ArrayList<>();
                    for (int k = 0; k < modelSip.size(); k++) {
                        sip_scheme = modelSip.get(k);
                        if (sip_scheme.getCLIENTNAME().equalsIgnoreCase(name.get(j))) {
                            clientSips.add(sip_scheme);
                            amount = amount + sip_scheme.getAMOUNT();
                        }
                    }
                    sip_scheme_family = new Model_SIP_Family();
                    // The family's COMPANYNM field carries the client name, which the adapter
                    // shows as the group heading.
                    sip_scheme_family.setCOMPANYNM(name.get(j));
                    sip_scheme_family.setAMOUNT(amount);
                    sip_scheme_family.setModelSip(clientSips);
                    modelSipFamily.add(sip_scheme_family);
                }
                // The adapter is built even when there are no rows, but it is attached only when
                // modelSip is non-empty.
                family_adp = new SIPFamilyAdapter(c, modelSipFamily);
                if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                    if (modelSip.size() > 0) {
                        Admin_SIPFamily.list.setAdapter(family_adp);
                        Admin_SIPFamily.list.setVisibility(View.VISIBLE);
                        Admin_SIPFamily.nodata.setVisibility(View.GONE);

                    } else {
                        Admin_SIPFamily.list.setVisibility(View.GONE);
                        Admin_SIPFamily.nodata.setVisibility(View.VISIBLE);

                    }
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                    if (modelSip.size() > 0) {
                        SIPFamily.list.setAdapter(family_adp);
                        SIPFamily.list.setVisibility(View.VISIBLE);
                        SIPFamily.nodata.setVisibility(View.GONE);

                    } else {
                        SIPFamily.list.setVisibility(View.GONE);
                        SIPFamily.nodata.setVisibility(View.VISIBLE);

                    }
                } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                    if (modelSip.size() > 0) {
                        ARB_SIPFamily.list.setAdapter(family_adp);
                        ARB_SIPFamily.list.setVisibility(View.VISIBLE);
                        ARB_SIPFamily.nodata.setVisibility(View.GONE);

                    } else {
                        ARB_SIPFamily.list.setVisibility(View.GONE);
                        ARB_SIPFamily.nodata.setVisibility(View.VISIBLE);

                    }
                }

            } else {
                // For a non-200 status the code is passed to Config.Alert, and the list views keep
                // their prior state.
                Config.Alert(c, res.getStatusLine().getStatusCode());

            }
            progress.dismiss();

        } catch (Exception e) {
            // A parse failure switches the current login type's fragment to its nodata view before
            // dismissing the dialog.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                Admin_SIPFamily.list.setVisibility(View.GONE);
                Admin_SIPFamily.nodata.setVisibility(View.VISIBLE);
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                SIPFamily.list.setVisibility(View.GONE);
                SIPFamily.nodata.setVisibility(View.VISIBLE);
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("ARB")) {
                ARB_SIPFamily.list.setVisibility(View.GONE);
                ARB_SIPFamily.nodata.setVisibility(View.VISIBLE);
            }
            progress.dismiss();

            Log.e("Error parssing Result", "SIP_Scheme " + e);
        }

    }

}
