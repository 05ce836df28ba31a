/*
 * Shows a tapped deposit on the general-insurance policy detail screen, and swaps only the caption
 * array for the fixed-deposit labels.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit;

import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCPolicyDetail;
import melnenix.myproject.R;

public class FixedDepositBusinessRenewalCPCPolicyDetail extends GIBusinessRenewalCPCPolicyDetail {
    public FixedDepositBusinessRenewalCPCPolicyDetail() {
        labels = R.array.fd_business_renewal_labels;
    }
}
