/*
 * Replaces the static EUIN list from the array answer. During a recommended-fund purchase that
 * returns at least one EUIN, it puts the first holder's name into Purchase's EUIN field and stores
 * that entry's number in Purchase.EuINNum. It then starts GetAccountForOrderBSE with the same
 * member argument, so the client list loads without the user picking an EUIN.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetEuINNumBSEModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;

/** EUINs of a BSE member (p0); in the recommended-fund purchase the first one is taken and the client list loaded. */
public class GetEuINNumBSE extends BseTask {
    public static ArrayList<GetEuINNumBSEModel> getEuINNumBSEModel = new ArrayList<>();

    public GetEuINNumBSE(Context c) {
        super(c, Config.GetEuINNumBSE, "MemberCode");
    }

    @Override
    protected void done(String response) throws Exception {
        getEuINNumBSEModel.clear();
        JSONArray jaray = new JSONArray(response);
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject jobj = jaray.optJSONObject(i);
            GetEuINNumBSEModel m = new GetEuINNumBSEModel();
            m.setEUINNo(jobj.optString("EUINNo"));
            m.setEUINHOLDER(jobj.optString("EUINHOLDER"));
            getEuINNumBSEModel.add(m);
        }
        // Size is checked first, so an empty answer never reads index 0 and does not continue the
        // chain.
        if (getEuINNumBSEModel.size() > 0 && recommended()) {
            Purchase.euin_number.setText(getEuINNumBSEModel.get(0).getEUINHOLDER());
            Purchase.EuINNum = getEuINNumBSEModel.get(0).getEUINNo();
            new GetAccountForOrderBSE(c).execute(args[0]);
        }
    }
}
