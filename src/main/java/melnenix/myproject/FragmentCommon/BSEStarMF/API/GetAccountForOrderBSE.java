/*
 * Turns each element of the array answer into a model holding its PRT_CD and PRT_NM, with "" for
 * missing fields, and replaces the static list with them. During a recommended-fund purchase,
 * GetEuINNumBSE starts this task with its own member argument.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetAccountForOrderBSEModel;

import org.json.JSONArray;
import org.json.JSONObject;

/** Clients (parties) that may order through the BSE member p0. */
public class GetAccountForOrderBSE extends BseTask {
    public static ArrayList<GetAccountForOrderBSEModel> getAccountForOrderBSEModel = new ArrayList<>();

    public GetAccountForOrderBSE(Context c) {
        super(c, Config.GetAccountForOrderBSE, "MemberCode");
    }

    @Override
    protected void done(String response) throws Exception {
        // Cleared before parsing, so an answer that is not a JSON array leaves the list empty.
        getAccountForOrderBSEModel.clear();
        JSONArray jaray = new JSONArray(response);
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject jobj = jaray.optJSONObject(i);
            GetAccountForOrderBSEModel m = new GetAccountForOrderBSEModel();
            m.setPRT_CD(jobj.optString("PRT_CD"));
            m.setPRT_NM(jobj.optString("PRT_NM"));
            getAccountForOrderBSEModel.add(m);
        }
    }
}
