package melnenix.myproject.Fragment.Equity.Model;

import melnenix.myproject.Model.BondListModel;

/** One family member's equity totals. */
public class EquityListModel extends BondListModel {
}
