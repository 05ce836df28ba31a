package melnenix.myproject.Fragment.FixedDeposit;

import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositSchemeList;
import melnenix.myproject.Fragment.PDFView;

/** The receipt PDF of the deposit at pref FD_Position (menu 76). */
public class FixedDepositPDFView extends PDFView {

    @Override
    protected String kind() {
        return "FD";
    }

    @Override
    protected String id() {
        return String.valueOf(FixedDepositSchemeList.fixedDepositSchemeListModel.get(pref.getInt("FD_Position", 0)).getId());
    }
}
