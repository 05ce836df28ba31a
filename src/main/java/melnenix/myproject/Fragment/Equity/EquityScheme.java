package melnenix.myproject.Fragment.Equity;

import android.content.SharedPreferences;

import melnenix.myproject.Fragment.Equity.Api.EquitySchemeList;

/** The scrips of the member in pref DEPNAME (menu 16); a scrip opens 56. */
public class EquityScheme extends EquityFamily {
    public static String search_val;

    @Override
    protected void load(SharedPreferences pref) {
        search_val = pref.getString("DEPNAME", "");
        new EquitySchemeList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
    }
}
