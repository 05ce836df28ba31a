/*
 * Life policy detail, the same screen as general insurance but with the life caption array.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance;

import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.R;

public class LifeBusinessRenewalCPCPolicyDetail extends GIBusinessRenewalCPCPolicyDetail {
    public LifeBusinessRenewalCPCPolicyDetail() {
        labels = R.array.life_business_renewal_labels;
    }
}
