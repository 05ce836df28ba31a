package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.widget.Toast;

import melnenix.myproject.Custom.Config;

import org.json.JSONObject;

/** Places a redemption (…, amount, folio, txn mode, scheme, units, all-units Y/N) and shows the answer. */
public class BSERedeem_admin extends BseTask {

    public BSERedeem_admin(Context c) {
        super(c, Config.BSERedeem_admin, "MemberCode", "EUIN", "PRT_CD", "ClientCode", "Amount", "FolioNo", "DPTxn", "SchemeCode", "Units", "AllUnits");
    }

    @Override
    protected void done(String response) throws Exception {
        Toast.makeText(c, new JSONObject(response).optString("Message"), Toast.LENGTH_LONG).show();
    }
}
