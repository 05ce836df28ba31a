/*
 * Reuses EquitySchemeAdapter's rows and changes only what a tap does: it saves the tapped scrip
 * and opens menu 79.
 */
package melnenix.myproject.Fragment.Equity.Scrip.Adapter;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import melnenix.myproject.Fragment.Equity.Adapter.EquitySchemeAdapter;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.UserMenuActivity;

/** One row per scrip over all members; a tap writes EquitySchemeName and opens its members (79). */
public class EquityScripSchemeAdapter extends EquitySchemeAdapter {

    public EquityScripSchemeAdapter(Context c, ArrayList<EquitySchemeListModel> list) {
        super(c, list);
    }

    @Override
    protected void open(EquitySchemeListModel m) {
        // apply updates the in-memory preferences at once, so screen 79, built by the displayView
        // call that follows, already reads this scrip.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("EquitySchemeName", m.getSchemeName()).apply();
        UserMenuActivity.displayView(79);
    }
}
