/*
 * Fills the hooks of GI_Business_Renewal for life policies. Grouping follows the life list screen,
 * the end date comes from the Due Date field, groups are Life_ModelTypeWiseList, and results go to
 * separate static lists and to the life list screen.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance.Api;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.LifeInsurance.Adapter.LifeBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.LifeInsurance.LifeBusinessRenewalCPCWise;
import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Api.GI_Business_Renewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;

/** GI_Business_Renewal for life policies; its dates are kept under Life_ keys. */
public class Life_Business_Renewal extends GI_Business_Renewal {

    /**
     * These hide the parent's static lists, so life results never overwrite the general-insurance
     * ones.
     */
    public static ArrayList<Life_ModelTypeWiseList> modelTypeWiseList = new ArrayList<>();
    public static ArrayList<Life_ModelTypeWiseList> copyModelTypeWiseList = new ArrayList<>();
    public static LifeBusinessRenewalCPCListAdapter adp;

    public Life_Business_Renewal(Context c) {
        super(c);
    }

    @Override
    protected int by() {
        return LifeBusinessRenewalCPCWise.Business_Renewal_Menu_by;
    }

    @Override
    protected String[] keys() {
        String[] k = super.keys();
        // Changing the fresh array returned by super.keys() leaves the parent's names alone.
        k[5] = "Due Date";
        return k;
    }

    @Override
    protected String prefix() {
        return "Life_";
    }

    @Override
    protected GI_ModelTypeWiseList group(String name) {
        return new Life_ModelTypeWiseList(name);
    }

    @Override
    protected void show(ArrayList<GI_ModelTypeWiseList> groups) {
        modelTypeWiseList.clear();
        copyModelTypeWiseList.clear();
        for (GI_ModelTypeWiseList g : groups) {
            // The cast holds because group() builds every group as Life_ModelTypeWiseList.
            modelTypeWiseList.add((Life_ModelTypeWiseList) g);
            copyModelTypeWiseList.add((Life_ModelTypeWiseList) g);
        }
        adp = new LifeBusinessRenewalCPCListAdapter(c, modelTypeWiseList);
        LifeBusinessRenewalCPCWise.rview.setAdapter(adp);
        visible(LifeBusinessRenewalCPCWise.rview, LifeBusinessRenewalCPCWise.NoDataFound, groups.size() > 0);
    }
}
