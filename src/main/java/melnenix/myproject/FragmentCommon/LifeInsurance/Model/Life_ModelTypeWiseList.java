/*
 * Life group type with no added fields, so that the life lists hold their own group class.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance.Model;

import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;

public class Life_ModelTypeWiseList extends GI_ModelTypeWiseList {
    public Life_ModelTypeWiseList(String name) {
        super(name);
    }
}
