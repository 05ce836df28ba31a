/*
 * Posts the user id and distributor code to the segment-wise method in the background. In
 * onPostExecute it picks one JSON table by level and filters its rows against names saved in
 * default preferences. It then sums market value and invested amount and writes totals, adapter
 * and visibility into static views of the SegmentFamily fragment. It also leaves the market total
 * in static fields of SegmentScheme and SegmentSchemeList for those screens.
 * SegmentFamily.progress is dismissed on the success, error-status and exception paths alike, so
 * it must exist before the task finishes.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import melnenix.myproject.Adapter.SegmentFamilyAdapter;
import melnenix.myproject.Adapter.SegmentSchemeAdapter;
import melnenix.myproject.Adapter.SegmentSchemeListAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SegmentFamily;
import melnenix.myproject.Fragment.SegmentScheme;
import melnenix.myproject.Fragment.SegmentSchemeList;
import melnenix.myproject.Model.SegmentFamilyTable1ListModel;
import melnenix.myproject.Model.SegmentFamilyTable2ListModel;
import melnenix.myproject.Model.SegmentFamilyTableListModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the client's holdings split by category (Table), scheme (Table1) and scrip (Table2) and
 * shows one level: 0 the categories, 1 the schemes of the category in pref DEPNAME, 2 the scrips of
 * the scheme in pref DEPNAME_Name.
 */
public class SegmentList extends AsyncTask<String, Void, String> {
    /**
     * Passed to Config.post and checked first; only 200 lets the stored response be parsed.
     */
    private int[] status = {0};
    private String response;
    private Context c;
    private int level;

    public SegmentList(Context c, int level) {
        this.c = c;
        this.level = level;
    }

    @Override
    protected String doInBackground(String... params) {
        // The body is kept in a field and null is returned, so the result argument of
        // onPostExecute is always null and unused.
        response = Config.post("https://www.moneyapp.example/MobileApp/mobileapp.asmx/" + Config.SegmentWise, status,
                "userid", params[0], "DistributorCode", params[1]);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // On a non-200 status only the alert shows and the dialog closes; list and no-data
            // visibility stay as they were.
            if (status[0] != 200) {
                Config.Alert(c, status[0]);
            } else {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
                // Level 0 reads Table, 1 reads Table1, and any other value reads Table2. A missing
                // key throws and lands in the catch, which shows the no-data view.
                JSONArray jaray = new JSONObject(response).getJSONArray(level == 0 ? "Table" : level == 1 ? "Table1" : "Table2");
                ArrayList<SegmentFamilyTableListModel> table = new ArrayList<>();
                ArrayList<SegmentFamilyTable1ListModel> table1 = new ArrayList<>();
                ArrayList<SegmentFamilyTable2ListModel> table2 = new ArrayList<>();
                long market = 0, amount = 0;
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    // Level 1 keeps only rows of the saved category. Level 2 must match both the
                    // category and the saved scheme name, so a scrip under a same-named scheme in
                    // another category is skipped. Both comparisons ignore case.
                    if (level > 0 && !obj.optString("CategoryName").equalsIgnoreCase(pref.getString("DEPNAME", "")))
                        continue;
                    if (level > 1 && !obj.optString("Name").equalsIgnoreCase(pref.getString("DEPNAME_Name", "")))
                        continue;
                    // The Table1 and Table2 models are assigned to this base-type variable, so the
                    // category and amount setters below run once for all three levels.
                    SegmentFamilyTableListModel model;
                    if (level == 0) {
                        model = new SegmentFamilyTableListModel();
                        table.add(model);
                    } else if (level == 1) {
                        SegmentFamilyTable1ListModel m = new SegmentFamilyTable1ListModel();
                        m.setName(obj.optString("Name"));
                        table1.add(m);
                        model = m;
                    } else {
                        SegmentFamilyTable2ListModel m = new SegmentFamilyTable2ListModel();
                        m.setScripName(obj.optString("ScripName"));
                        table2.add(m);
                        model = m;
                    }
                    model.setCategoryName(obj.optString("CategoryName"));
                    // optLong gives 0 for a missing or non-numeric field and drops fractions, so
                    // such rows add nothing and decimals are lost before summing.
                    model.setMARKETVALUE(obj.optLong("MARKETVALUE"));
                    model.setAMOUNT(obj.optLong("AMOUNT"));
                    market += model.getMARKETVALUE();
                    amount += model.getAMOUNT();
                }
                // The totals cover only the rows kept by the filters. For example, market 150000
                // and amount 120000 show a net of 30000.
                SegmentScheme.MARKETVALUE_ = market;
                SegmentSchemeList.MARKETVALUE_ = market;
                SegmentFamily.inv.setText(Config.convert(amount));
                SegmentFamily.market.setText(Config.convert(market));
                SegmentFamily.net.setText(Config.convert(market - amount));
                // For any level only one of the three lists is filled, so this sum is that list's
                // size.
                int rows = table.size() + table1.size() + table2.size();
                SegmentFamily.list.setAdapter(level == 0 ? new SegmentFamilyAdapter(c, table)
                        : level == 1 ? new SegmentSchemeAdapter(c, table1) : new SegmentSchemeListAdapter(c, table2));
                SegmentFamily.list.setVisibility(rows > 0 ? View.VISIBLE : View.GONE);
                SegmentFamily.nodata.setVisibility(rows > 0 ? View.GONE : View.VISIBLE);
            }
            SegmentFamily.progress.dismiss();
        } catch (Exception e) {
            // Any exception, including one while binding the adapter, closes the dialog and shows
            // the no-data view instead of the list.
            SegmentFamily.progress.dismiss();
            SegmentFamily.list.setVisibility(View.GONE);
            SegmentFamily.nodata.setVisibility(View.VISIBLE);
            Log.e("Error parssing Result", "SegmentList " + e);
        }
    }
}
