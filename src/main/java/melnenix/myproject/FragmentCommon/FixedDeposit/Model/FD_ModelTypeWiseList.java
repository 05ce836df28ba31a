/*
 * A deposit group that adds nothing to GI_ModelTypeWiseList and only gives fixed deposits their
 * own group type.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit.Model;

import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;

public class FD_ModelTypeWiseList extends GI_ModelTypeWiseList {
    public FD_ModelTypeWiseList(String name) {
        super(name);
    }
}
