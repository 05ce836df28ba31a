/*
 * Runs one report request in the background and turns the JSON answer into groups for the list
 * screen. doInBackground saves the chosen dates and then posts. onPostExecute parses each row into
 * a GI_PolicyModel, buckets the rows by client, policy name or company according to by(), and
 * hands the groups to show(). show() refills two shared static lists and sets a new list adapter.
 * The hooks by, keys, prefix, group and show let a subclass change the field names, preference
 * keys, group type and target screen while the request and grouping flow stays the same.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance.Api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter.GIBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_PolicyModel;

/**
 * Posts DistributorCode, fromdate, todate, ClientCd, type and code to method params[4] and groups
 * the rows client-, policy- or company-wise for GIBusinessRenewalCPCWise; FD and Life extend it.
 */
public class GI_Business_Renewal extends AsyncTask<String, Void, String> {

    /**
     * The list the current list adapter displays.
     */
    public static ArrayList<GI_ModelTypeWiseList> modelTypeWiseList = new ArrayList<>();
    /**
     * Every group of the last answer, kept whole. The detail screen holds a reference to this same
     * list object, so show() clears and refills it rather than replacing it.
     */
    public static ArrayList<GI_ModelTypeWiseList> copyModelTypeWiseList = new ArrayList<>();
    public static GIBusinessRenewalCPCListAdapter adp;
    protected Context c;
    private ProgressDialog progress;
    /**
     * onPostExecute counts only 200 as success. The starting 0 counts as failure unless
     * Config.post changes it.
     */
    private int[] status = {0};
    private String response;

    public GI_Business_Renewal(Context c) {
        this.c = c;
    }

    protected int by() {
        return GIBusinessRenewalCPCWise.Business_Renewal_Menu_by;
    }

    /**
     * Answer field names in the order GI_PolicyModel reads them. A new array is built on each
     * call, so a subclass may change an entry of its copy.
     */
    protected String[] keys() {
        return new String[]{"ClientName", "Type of Policy", "Policy No", "Company", "Risk Start Date", "Risk End Date", "Premium Amount", "Risk Coverage", "Frequency"};
    }

    /**
     * Put in front of the CPC_FromDate and CPC_ToDate keys, so each family keeps its own saved
     * dates.
     */
    protected String prefix() {
        return "";
    }

    /**
     * Creates the group object for a new name. A subclass returns its own group type, which its
     * show() then casts to.
     */
    protected GI_ModelTypeWiseList group(String name) {
        return new GI_ModelTypeWiseList(name);
    }

    protected void show(ArrayList<GI_ModelTypeWiseList> groups) {
        modelTypeWiseList.clear();
        copyModelTypeWiseList.clear();
        modelTypeWiseList.addAll(groups);
        copyModelTypeWiseList.addAll(groups);
        adp = new GIBusinessRenewalCPCListAdapter(c, modelTypeWiseList);
        GIBusinessRenewalCPCWise.rview.setAdapter(adp);
        // An empty answer hides the list and shows the no-data text.
        visible(GIBusinessRenewalCPCWise.rview, GIBusinessRenewalCPCWise.NoDataFound, groups.size() > 0);
    }

    protected static void visible(RecyclerView rview, View nodata, boolean rows) {
        rview.setVisibility(rows ? View.VISIBLE : View.GONE);
        nodata.setVisibility(rows ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = Config.progress(c);
    }

    @Override
    protected String doInBackground(String... params) {
        // The dates are saved before the request, so the list screen can restore them later even
        // when the request fails.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString(prefix() + "CPC_FromDate", params[1])
                .putString(prefix() + "CPC_ToDate", params[2]).apply();
        response = Config.post("https://www.service-host.example/MobileApp/mobileapp.asmx/" + params[4], status,
                "DistributorCode", params[0], "fromdate", params[1], "todate", params[2], "ClientCd", params[3],
                "type", params[5], "code", params[6]);
        // onPostExecute reads the response field rather than this return value.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (status[0] == 200) {
                JSONArray jaray = new JSONArray(response);
                LinkedHashMap<String, GI_ModelTypeWiseList> groups = new LinkedHashMap<>();
                for (int i = 0; i < jaray.length(); i++) {
                    GI_PolicyModel p = new GI_PolicyModel(jaray.optJSONObject(i), keys());
                    // by() 0 groups by client, 1 by policy name, and any other value by company.
                    String name = by() == 0 ? p.getClientName() : by() == 1 ? p.getName() : p.getCompany();
                    // LinkedHashMap keeps groups in order of first appearance. Rows named A, B, A
                    // give group A with two rows, then B with one, and each add raises that
                    // group's total by the row's amount.
                    if (!groups.containsKey(name)) groups.put(name, group(name));
                    groups.get(name).add(p);
                }
                show(new ArrayList<>(groups.values()));
            } else {
                // On a failed status the lists and the adapter stay as they were.
                Config.Alert(c, status[0]);
            }
        } catch (Exception e) {
            // A parse failure shows an empty result, so the no-data text appears instead of rows
            // from an earlier answer.
            Log.e("Error parssing Result", "Business_Renewal " + e);
            show(new ArrayList<>());
        }
        progress.dismiss();
    }
}
