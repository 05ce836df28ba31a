package melnenix.myproject.Fragment;

import melnenix.myproject.Webservice.BondSchemeList;

/** Bonds of the member in pref DEPNAME (14). */
public class BondScheme extends BondFamily {
    public static String search_val;

    @Override
    protected void load() {
        search_val = pref.getString("DEPNAME", "");
        start(new BondSchemeList(getActivity()));
    }
}
