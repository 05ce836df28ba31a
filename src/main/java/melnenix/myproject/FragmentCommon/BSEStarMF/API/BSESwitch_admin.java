package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.widget.Toast;

import melnenix.myproject.Custom.Config;

import org.json.JSONObject;

/** Places a switch (…, amount, folio, txn mode, from scheme, to scheme, units, all-units Y/N, to-fund type) and shows the answer. */
public class BSESwitch_admin extends BseTask {

    public BSESwitch_admin(Context c) {
        super(c, Config.BSESwitch_admin, "MemberCode", "EUIN", "PRT_CD", "ClientCode", "Amount", "FolioNo", "DPTxn", "SchemeCode", "ToSchemeCode", "Units", "AllUnits", "BuySellType");
    }

    @Override
    protected void done(String response) throws Exception {
        Toast.makeText(c, new JSONObject(response).optString("Message"), Toast.LENGTH_LONG).show();
    }
}
