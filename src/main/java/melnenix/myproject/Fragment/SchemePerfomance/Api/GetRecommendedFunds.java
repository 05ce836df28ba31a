/*
 * Calls the Config.GetRecommendedFunds service through BseTask. In done, it parses the JSON array
 * reply into SchemeModel objects in the static schemeModel list and gives that list to a new
 * SchemePerfomanceAdapter on SchemePerfomanceFragment's static views. Those views must already be
 * set when done runs, which the fragment ensures by assigning them before calling execute.
 */
package melnenix.myproject.Fragment.SchemePerfomance.Api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SchemePerfomance.Adapter.SchemePerfomanceAdapter;
import melnenix.myproject.Fragment.SchemePerfomance.Model.SchemeModel;
import melnenix.myproject.Fragment.SchemePerfomance.SchemePerfomanceFragment;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.BseTask;

import org.json.JSONArray;
import org.json.JSONObject;

/** The distributor's recommended schemes, shown in SchemePerfomanceFragment. */
public class GetRecommendedFunds extends BseTask {
    /**
     * The list is static, so the adapter and later calls all share this one instance.
     */
    public static ArrayList<SchemeModel> schemeModel = new ArrayList<>();

    public GetRecommendedFunds(Context c) {
        super(c, Config.GetRecommendedFunds);
    }

    @Override
    protected void done(String response) throws Exception {
        // The list is cleared first so that a repeated call replaces the previous schemes instead
        // of appending to them.
        schemeModel.clear();
        JSONArray jaray = new JSONArray(response);
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject jobj = jaray.optJSONObject(i);
            SchemeModel s = new SchemeModel();
            // optString returns "" for a missing key, so absent fields become empty text rather
            // than failing the parse.
            s.AMC_Code = jobj.optString("AMC_Code");
            s.Scheme_Code = jobj.optString("Scheme_Code");
            s.Scheme_Name = jobj.optString("Scheme_Name");
            s.Category = jobj.optString("Category");
            s.Return_1Y = jobj.optString("Return_1Y");
            s.Return_3Y = jobj.optString("Return_3Y");
            s.Return_5Y = jobj.optString("Return_5Y");
            schemeModel.add(s);
        }
        SchemePerfomanceFragment.SchemeList.setAdapter(new SchemePerfomanceAdapter(c, schemeModel));
        // An empty reply array leaves the list empty and shows NoDataFound.
        SchemePerfomanceFragment.NoDataFound.setVisibility(schemeModel.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
