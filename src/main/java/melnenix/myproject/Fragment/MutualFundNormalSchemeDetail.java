package melnenix.myproject.Fragment;

import melnenix.myproject.Webservice.GetTranListForMF;

/** The transactions of the scheme in prefs Folio and Scrip_code (8). */
public class MutualFundNormalSchemeDetail extends InOutSubDetail {
    public static String Folio, Scrip_code;

    @Override
    protected void load() {
        total_amt = inv;
        total_amt_val = 0;
        Folio = pref.getString("Folio", "");
        Scrip_code = pref.getString("Scrip_code", "");
        start(new GetTranListForMF(getActivity()));
    }
}
