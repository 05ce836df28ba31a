/*
 * Life group detail: it reads the life groups and the Life_CPC_Name choice, takes captions from
 * the life labels, and opens screen 53 for a tapped policy.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance;

import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.LifeInsurance.Api.Life_Business_Renewal;
import melnenix.myproject.R;

public class LifeBusinessRenewalCPCDetail extends GIBusinessRenewalCPCDetail {
    public LifeBusinessRenewalCPCDetail() {
        groups = Life_Business_Renewal.copyModelTypeWiseList;
        nameKey = "Life_CPC_Name";
        labels = R.array.life_business_renewal_labels;
        next = 53;
    }
}
