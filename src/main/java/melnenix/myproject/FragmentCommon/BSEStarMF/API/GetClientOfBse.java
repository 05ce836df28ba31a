/*
 * Replaces the static client list with one model per element of the array answer, holding its
 * ClientCode and AppName1 as text ("" when missing). It takes two execute arguments in the order
 * member, party; a missing one is sent as an empty field.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetClientOfBseModel;

import org.json.JSONArray;
import org.json.JSONObject;

/** BSE client codes of party p1 under member p0. */
public class GetClientOfBse extends BseTask {
    public static ArrayList<GetClientOfBseModel> getClientOfBseModel = new ArrayList<>();

    public GetClientOfBse(Context c) {
        super(c, Config.GetClientOfBse, "MemberCode", "PRT_CD");
    }

    @Override
    protected void done(String response) throws Exception {
        getClientOfBseModel.clear();
        JSONArray jaray = new JSONArray(response);
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject jobj = jaray.optJSONObject(i);
            GetClientOfBseModel m = new GetClientOfBseModel();
            m.setClientCode(jobj.optString("ClientCode"));
            m.setAppName1(jobj.optString("AppName1"));
            getClientOfBseModel.add(m);
        }
    }
}
