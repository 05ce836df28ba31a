/*
 * Fetches the client's life policies in the background, then on the UI thread rebuilds two static
 * lists: each kept policy, and one summary row per holder with summed sum assured, premium and a
 * policy count. A non-empty member keeps only that holder's policies, comparing names without
 * case. It writes the grand totals into LifeInsuranceFamily's static views and shows either the
 * list, through a LIFamilyAdapter in member or policy mode, or the no-data line. The static lists
 * outlive the task and are read later by the detail and PDF screens.
 */
package melnenix.myproject.Fragment.LifeInsurance.Api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.LifeInsurance.Adapter.LIFamilyAdapter;
import melnenix.myproject.Fragment.LifeInsurance.LifeInsuranceFamily;
import melnenix.myproject.Fragment.LifeInsurance.Model.LIFamilyListModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts userid and DistributorCode; with an empty member (params[2]) shows one row per member, else
 * that member's policies, which LifeInsuranceSchemeDetail then reads by position.
 */
public class LIFamilyList extends AsyncTask<String, Void, String> {

    /**
     * Rebuilt only after a 200 answer; LifeInsuranceSchemeDetail and LifeInsurancePDFView index it
     * by LI_Position, so a rebuild changes which policy a saved position names.
     */
    public static ArrayList<LIFamilyListModel> liFamilyListModel = new ArrayList<>();
    public static ArrayList<LIFamilyListModel> liMemberListModel = new ArrayList<>();
    public static LIFamilyAdapter adp;
    private Context c;
    /**
     * A one-element array handed to Config.post and then compared with 200; it starts at 0, so a
     * status that never gets set falls to the alert branch.
     */
    private int[] status = {0};
    private String response, member;
    /**
     * Reset in onPreExecute so a new run does not add onto the previous run's totals.
     */
    public static long SumAssured_ = 0, PremiumAmt_ = 0;

    public LIFamilyList(Context c) {
        this.c = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        SumAssured_ = 0;
        PremiumAmt_ = 0;
    }

    @Override
    protected String doInBackground(String... paramString) {
        // The third argument is the member filter, so callers must pass three strings.
        member = paramString[2];
        // The Client_ID pref the screen passes goes out as DistributorCode; the member filter is
        // not sent but applied locally to the answer.
        response = Config.post("https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.LI_Details, status,
                "userid", paramString[0], "DistributorCode", paramString[1]);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (status[0] == 200) {
                // Cleared only on a 200 answer, so a failed request leaves the previous lists as
                // they were.
                liFamilyListModel.clear();
                liMemberListModel.clear();
                JSONArray jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject jObj = jaray.optJSONObject(i);
                    String holder = jObj.optString("Holder Name");
                    // An empty member keeps every row; a member of "A" keeps rows whose holder is
                    // "a" or "A" and skips the rest, so the totals then cover only that member.
                    if (member.length() > 0 && !holder.equalsIgnoreCase(member)) continue;
                    LIFamilyListModel model = new LIFamilyListModel();
                    model.setHolder_Name(holder);
                    model.setPlan_Name(jObj.optString("Plan Name"));
                    model.setPolicy_No(jObj.optString("Policy No"));
                    // optLong gives 0 when the key is missing or not numeric, so such a policy
                    // adds nothing to the totals.
                    model.setSum_Assured(jObj.optLong("Sum Assured"));
                    model.setPremium_Amount(jObj.optLong("Premium Amount"));
                    model.setStart_Date(jObj.optString("Start Date"));
                    model.setMaturity_Date(jObj.optString("Maturity Date"));
                    model.setFrequency(jObj.optString("Frequency"));
                    model.setTerm(jObj.optString("Term"));
                    model.setNomination(jObj.optString("Nomination"));
                    model.setId(jObj.optString("ID"));
                    SumAssured_ += model.getSum_Assured();
                    PremiumAmt_ += model.getPremium_Amount();
                    liFamilyListModel.add(model);

                    // Search by holder ignoring case; a row is added only when none matches, so at
                    // most one summary row exists per holder.
                    LIFamilyListModel m = null;
                    for (LIFamilyListModel x : liMemberListModel)
                        if (x.getHolder_Name().equalsIgnoreCase(holder)) m = x;
                    if (m == null) {
                        m = new LIFamilyListModel();
                        m.setHolder_Name(holder);
                        // Term on a summary row serves as its policy counter, stored as text,
                        // starting at "0" and parsed back on each policy.
                        m.setTerm("0");
                        liMemberListModel.add(m);
                    }
                    m.setSum_Assured(m.getSum_Assured() + model.getSum_Assured());
                    m.setPremium_Amount(m.getPremium_Amount() + model.getPremium_Amount());
                    m.setTerm(String.valueOf(Integer.parseInt(m.getTerm()) + 1));
                    // After a holder's first policy Term is 1 and Plan_Name reads 1 Policy; after
                    // a third it reads 3 Policies.
                    m.setPlan_Name(m.getTerm() + (m.getTerm().equals("1") ? " Policy" : " Policies"));
                }

                LifeInsuranceFamily.SumAssured.setText(Config.convert(SumAssured_));
                LifeInsuranceFamily.PremiumAmt.setText(Config.convert(PremiumAmt_));
                // Tests the full policy list even in member mode; the member list is non-empty
                // whenever this one is, since every kept policy also lands in a summary row.
                if (liFamilyListModel.size() > 0) {
                    // 68 shows one member's policies and opens a policy's detail; 48 shows members
                    // and opens that member's policies.
                    adp = member.length() > 0 ? new LIFamilyAdapter(c, liFamilyListModel, 68) : new LIFamilyAdapter(c, liMemberListModel, 48);
                    LifeInsuranceFamily.list.setAdapter(adp);
                    LifeInsuranceFamily.list.setVisibility(View.VISIBLE);
                    LifeInsuranceFamily.nodata.setVisibility(View.GONE);
                } else {
                    LifeInsuranceFamily.list.setVisibility(View.GONE);
                    LifeInsuranceFamily.nodata.setVisibility(View.VISIBLE);
                }
            } else {
                Config.Alert(c, status[0]);
            }
            // Dismissed on both the success and the server-error path; the catch below covers any
            // exception from parsing or filling the views.
            LifeInsuranceFamily.progress.dismiss();
        } catch (Exception e) {
            LifeInsuranceFamily.list.setVisibility(View.GONE);
            LifeInsuranceFamily.nodata.setVisibility(View.VISIBLE);
            LifeInsuranceFamily.progress.dismiss();
            Log.e("Error parssing Result", "LIFamilyList " + e);
        }
    }
}
