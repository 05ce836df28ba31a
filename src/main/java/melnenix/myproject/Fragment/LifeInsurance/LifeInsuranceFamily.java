package melnenix.myproject.Fragment.LifeInsurance;

import melnenix.myproject.Fragment.GeneralInsurance.GIFamily;
import melnenix.myproject.Fragment.LifeInsurance.Api.LIFamilyList;

/** Life insurance of the client's family by member with sum assured and premium totals (menu 47); GIFamily's screen. */
public class LifeInsuranceFamily extends GIFamily {

    @Override
    protected void load() {
        new LIFamilyList(getActivity()).execute(pref.getString("userid", ""), pref.getString("Client_ID", ""), member());
    }

    protected String member() {
        return "";
    }
}
