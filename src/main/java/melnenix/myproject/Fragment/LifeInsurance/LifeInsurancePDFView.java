package melnenix.myproject.Fragment.LifeInsurance;

import melnenix.myproject.Fragment.LifeInsurance.Api.LIFamilyList;
import melnenix.myproject.Fragment.PDFView;

/** The PDF of the life policy at pref LI_Position (menu 77). */
public class LifeInsurancePDFView extends PDFView {

    @Override
    protected String kind() {
        return "LI";
    }

    @Override
    protected String id() {
        return LIFamilyList.liFamilyListModel.get(pref.getInt("LI_Position", 0)).getId();
    }
}
