/*
 * Configures GIBusinessRenewalCPCDetail for deposits with the deposit label array and next 63; its
 * groups are FD_Business_Renewal's copy list itself, which each load refills in place.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit;

import melnenix.myproject.FragmentCommon.FixedDeposit.Api.FD_Business_Renewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCDetail;
import melnenix.myproject.R;

public class FixedDepositBusinessRenewalCPCDetail extends GIBusinessRenewalCPCDetail {
    public FixedDepositBusinessRenewalCPCDetail() {
        groups = FD_Business_Renewal.copyModelTypeWiseList;
        labels = R.array.fd_business_renewal_labels;
        next = 63;
    }
}
