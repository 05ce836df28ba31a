package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.widget.Toast;

import java.util.Arrays;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;

import org.json.JSONObject;

/** Places a purchase order (member, EUIN, party, BSE client, amount, folio, txn mode, scheme; Fresh/Additional from Purchase) and shows the answer. */
public class BSEPurchase_admin extends BseTask {
    private final String purchaseType = Purchase.PurchaseType;

    public BSEPurchase_admin(Context c) {
        super(c, Config.BSEPurchase_admin, "MemberCode", "EUIN", "PRT_CD", "ClientCode", "Amount", "FolioNo", "DPTxn", "SchemeCode", "BuySellType");
    }

    @Override
    protected String doInBackground(String... param) {
        String[] p = Arrays.copyOf(param, 9);
        p[8] = purchaseType;
        return super.doInBackground(p);
    }

    @Override
    protected void done(String response) throws Exception {
        Toast.makeText(c, new JSONObject(response).optString("Message"), Toast.LENGTH_LONG).show();
    }
}
