/*
 * Replaces the static scheme list with the schemes in the array answer, using the shared fill()
 * that GetSchemeBse also calls for its own list.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetSchemeBseModel;

import org.json.JSONArray;
import org.json.JSONObject;

/** Schemes of AMC p2 in which party p0 holds units under BSE client p1. */
public class GetSchemeBalUnitBse extends BseTask {
    public static ArrayList<GetSchemeBseModel> getSchemeBse = new ArrayList<>();

    public GetSchemeBalUnitBse(Context c) {
        super(c, Config.GetSchemeBalUnitBse, "PRT_CD", "ClientCode", "AMC");
    }

    @Override
    protected void done(String response) throws Exception {
        fill(getSchemeBse, response);
    }

    /**
     * Clears the given list, then adds one model per array element with SCHEME_CODE and
     * SCHEME_NAME ("" when missing). A non-array answer throws after the clear, leaving the list
     * empty.
     */
    static void fill(ArrayList<GetSchemeBseModel> list, String response) throws Exception {
        list.clear();
        JSONArray jaray = new JSONArray(response);
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject jobj = jaray.optJSONObject(i);
            GetSchemeBseModel m = new GetSchemeBseModel();
            m.setSCHEME_CODE(jobj.optString("SCHEME_CODE"));
            m.setSCHEME_NAME(jobj.optString("SCHEME_NAME"));
            list.add(m);
        }
    }
}
