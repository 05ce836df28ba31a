package melnenix.myproject.Fragment.FixedDeposit.Model;

import melnenix.myproject.Model.BondListModel;

/** One company's fixed deposits: amount, maturity value and expected interest. */
public class FixedDepositFamilyListModel extends BondListModel {
}
