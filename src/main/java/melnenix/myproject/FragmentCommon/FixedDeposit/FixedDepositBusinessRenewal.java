/*
 * Configures GIBusinessRenewal for deposits with key "FD_", next 61 and the FixedDepositWise
 * string.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit;

import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;
import melnenix.myproject.R;

public class FixedDepositBusinessRenewal extends GIBusinessRenewal {
    public FixedDepositBusinessRenewal() {
        key = "FD_";
        next = 61;
        wise = R.string.FixedDepositWise;
    }
}
