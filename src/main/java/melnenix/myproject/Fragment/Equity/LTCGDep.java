package melnenix.myproject.Fragment.Equity;

import melnenix.myproject.Fragment.Equity.Api.DateRangeList;
import melnenix.myproject.Fragment.Equity.Api.LTCGList;

/** Capital gains of the sales in a date range (the financial year at first) by member (menu 54); a member opens 55. */
public class LTCGDep extends DateWiseTranscation {
    @Override
    protected String label() {
        return "Total Gain";
    }

    @Override
    protected DateRangeList task() {
        return new LTCGList(getActivity());
    }
}
