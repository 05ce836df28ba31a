/*
 * Fills the GI_Business_Renewal hooks for deposits: by() reads the grouping choice from
 * FixedDepositBusinessRenewalCPCWise, keys() names nine fields, group() makes FD groups, and
 * show() publishes the result. show() puts the same group objects into both static lists, binds a
 * new adapter over the first list to the screen's rview, and passes visible() whether any group
 * came back.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit.Api;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.FixedDeposit.Adapter.FDBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.FixedDeposit.FixedDepositBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.FixedDeposit.Model.FD_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Api.GI_Business_Renewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;

/** GI_Business_Renewal for deposits, grouped client-, deposit- or company-wise. */
public class FD_Business_Renewal extends GI_Business_Renewal {

    public static ArrayList<FD_ModelTypeWiseList> modelTypeWiseList = new ArrayList<>();
    public static ArrayList<FD_ModelTypeWiseList> copyModelTypeWiseList = new ArrayList<>();
    public static FDBusinessRenewalCPCListAdapter adp;

    public FD_Business_Renewal(Context c) {
        super(c);
    }

    @Override
    protected int by() {
        return FixedDepositBusinessRenewalCPCWise.Business_Renewal_Menu_by;
    }

    @Override
    protected String[] keys() {
        return new String[]{"ClientName", "SchemeName", "FOLIO", "Company", "INVDATE", "MATURITY_DATE", "Amount", "MATURITYAMOUNT", "INTEREST"};
    }

    @Override
    protected GI_ModelTypeWiseList group(String name) {
        return new FD_ModelTypeWiseList(name);
    }

    @Override
    protected void show(ArrayList<GI_ModelTypeWiseList> groups) {
        // Both lists are cleared and refilled in place, not replaced, so
        // FixedDepositBusinessRenewalCPCDetail, which holds copyModelTypeWiseList itself, sees
        // each new load.
        modelTypeWiseList.clear();
        copyModelTypeWiseList.clear();
        for (GI_ModelTypeWiseList g : groups) {
            // The casts rely on each group having come from group() above. Both lists share the
            // objects, so a change to a group through one list shows in the other.
            modelTypeWiseList.add((FD_ModelTypeWiseList) g);
            copyModelTypeWiseList.add((FD_ModelTypeWiseList) g);
        }
        adp = new FDBusinessRenewalCPCListAdapter(c, modelTypeWiseList);
        FixedDepositBusinessRenewalCPCWise.rview.setAdapter(adp);
        visible(FixedDepositBusinessRenewalCPCWise.rview, FixedDepositBusinessRenewalCPCWise.NoDataFound, groups.size() > 0);
    }
}
