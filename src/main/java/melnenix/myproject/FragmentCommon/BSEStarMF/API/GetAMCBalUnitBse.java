/*
 * Fills the static AMC list with the "AMC" field of each element of the array answer, clearing it
 * first so each run replaces the previous list; a missing field adds "".
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;

import org.json.JSONArray;

/** AMCs in which party p0 holds units under BSE client p1. */
public class GetAMCBalUnitBse extends BseTask {
    public static ArrayList<String> AMC = new ArrayList<>();

    public GetAMCBalUnitBse(Context c) {
        super(c, Config.GetAMCBalUnitBse, "PRT_CD", "ClientCode");
    }

    @Override
    protected void done(String response) throws Exception {
        AMC.clear();
        JSONArray jaray = new JSONArray(response);
        for (int i = 0; i < jaray.length(); i++) AMC.add(jaray.optJSONObject(i).optString("AMC"));
    }
}
