/*
 * Refills the static scheme list through GetSchemeBalUnitBse.fill. The rest applies only in a
 * recommended-fund purchase whose AMC field still shows the recommended AMC. There, each scheme
 * whose code matches Purchase.Scheme_Code_text, ignoring case, goes into the fund field and
 * Purchase.FundCode and starts GetFolioBse with type "Purchase".
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetSchemeBseModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;

/** Schemes of AMC p0; in the recommended-fund purchase the recommended scheme is picked and its folios loaded. */
public class GetSchemeBse extends BseTask {
    public static ArrayList<GetSchemeBseModel> getSchemeBse = new ArrayList<>();

    public GetSchemeBse(Context c) {
        super(c, Config.GetSchemeBse, "AMC");
    }

    @Override
    protected void done(String response) throws Exception {
        GetSchemeBalUnitBse.fill(getSchemeBse, response);
        if (!recommended() || !Purchase.amc_name.getText().toString().equals(Purchase.amc_name_text)) return;
        // The loop does not stop at a match, so duplicate codes start one folio request each and
        // the last match sets FundCode.
        for (GetSchemeBseModel m : getSchemeBse) {
            if (m.getSCHEME_CODE().equalsIgnoreCase(Purchase.Scheme_Code_text)) {
                Purchase.fund_name.setText(m.getSCHEME_NAME());
                Purchase.FundCode = m.getSCHEME_CODE();
                new GetFolioBse(c).execute(Purchase.ClientCode, Purchase.ClientBSECode, Purchase.amc_name_text, Purchase.FundCode, "Purchase");
            }
        }
    }
}
