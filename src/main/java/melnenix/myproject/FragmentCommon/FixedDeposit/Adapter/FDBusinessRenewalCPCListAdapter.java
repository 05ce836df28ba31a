/*
 * Reuses the general-insurance renewal group adapter for deposit groups, passing it "CPC_Name" and
 * 62 as fixed arguments.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.FixedDeposit.Model.FD_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter.GIBusinessRenewalCPCListAdapter;

public class FDBusinessRenewalCPCListAdapter extends GIBusinessRenewalCPCListAdapter {
    public FDBusinessRenewalCPCListAdapter(Context c, ArrayList<FD_ModelTypeWiseList> list) {
        super(c, list, "CPC_Name", 62);
    }
}
