package melnenix.myproject.Fragment.Equity.Scrip;

import android.content.SharedPreferences;

import melnenix.myproject.Fragment.Equity.EquityFamily;
import melnenix.myproject.Fragment.Equity.Scrip.Api.EquityScripSchemeList;

/** Equity holdings by scrip over all members (menu 78); a scrip opens 79. */
public class EquityScripScheme extends EquityFamily {
    @Override
    protected void load(SharedPreferences pref) {
        new EquityScripSchemeList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
    }
}
