/*
 * Life version of the group list adapter. A tap stores the name under Life_CPC_Name and opens
 * screen 52, which Admin and ARB menus show as 37.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter.GIBusinessRenewalCPCListAdapter;

public class LifeBusinessRenewalCPCListAdapter extends GIBusinessRenewalCPCListAdapter {
    public LifeBusinessRenewalCPCListAdapter(Context c, ArrayList<Life_ModelTypeWiseList> list) {
        super(c, list, "Life_CPC_Name", 52);
    }
}
