/*
 * Replaces the static holdings list with one model per element of the array answer. Scheme code
 * and folio are copied as text; quantity, NAV and the limit fields are copied as numbers that
 * default to 0 when missing or not numeric. Once the list is filled, it starts GetAMCBalUnitBse
 * with the same party and client, so the held-AMC list follows each holdings load.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetBSEBALUNITDATAModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holdings of party p0 under BSE client p1 with the limits of p2 ("Switch" or "Redemption"); then reloads
 * the held-AMC list for that client.
 */
public class GetBSEBALUNITDATA extends BseTask {
    public static ArrayList<GetBSEBALUNITDATAModel> GetBSEBALUNITDATAModel = new ArrayList<>();

    public GetBSEBALUNITDATA(Context c) {
        super(c, Config.GetBSEBALUNITDATA, "PRT_CD", "ClientCode", "Type");
    }

    @Override
    protected void done(String response) throws Exception {
        GetBSEBALUNITDATAModel.clear();
        JSONArray jaray = new JSONArray(response);
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject jobj = jaray.optJSONObject(i);
            GetBSEBALUNITDATAModel m = new GetBSEBALUNITDATAModel();
            m.setSCHEME_CODEBSE(jobj.optString("SCHEME_CODEBSE"));
            m.setFOLIONO(jobj.optString("FOLIONO"));
            m.setBalQty(jobj.optDouble("BalQty", 0));
            m.setNAV(jobj.optDouble("NAV", 0));
            m.setMIN_REDEME_QTY(jobj.optDouble("MIN_REDEME_QTY", 0));
            m.setMAX_REDEME_QTY(jobj.optDouble("MAX_REDEME_QTY", 0));
            m.setMIN_PURCHASE(jobj.optDouble("MIN_PURCHASE", 0));
            m.setMAX_PURCHASE(jobj.optDouble("MAX_PURCHASE", 0));
            GetBSEBALUNITDATAModel.add(m);
        }
        // Reached only when the whole array parsed; an exception above skips it and leaves the
        // held-AMC list as it was.
        new GetAMCBalUnitBse(c).execute(args[0], args[1]);
    }
}
