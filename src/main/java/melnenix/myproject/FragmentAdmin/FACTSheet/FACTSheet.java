/*
 * Specialises FOReport for the fact sheet. method names the service, and dated is false. row maps
 * each JSON object to four display strings. onRow stores the tapped object as JSON in pref
 * FactSheetScheme and opens screen 82 in whichever menu activity hosts the fragment.
 * FACTSheetDetail reads that pref back.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet;

import org.json.JSONObject;

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FO.FOReport;
import melnenix.myproject.UserMenuActivity;

/** Fact sheet: the schemes with their NAV and day's change; a row opens its detail (82). */
public class FACTSheet extends FOReport {
    @Override
    protected String method() {
        return Config.GetFactSheet;
    }

    @Override
    protected boolean dated() {
        return false;
    }

    @Override
    public String[] row(JSONObject o) {
        // optDouble gives NaN when Change is missing, so the fourth string becomes "NaN %".
        return new String[]{o.optString("SCHEME_NAME"), "NAV " + o.optString("NAV"),
                o.optString("AMCName") + " | " + o.optString("Category"), o.optDouble("Change") + " %"};
    }

    @Override
    public void onRow(JSONObject o) {
        // The whole row object is stored, so the detail screen can show fields that this list does
        // not.
        pref.edit().putString("FactSheetScheme", o.toString()).apply();
        // The host activity's type decides whose static displayView runs, since both menus can
        // show this screen.
        if (getActivity() instanceof UserMenuActivity) UserMenuActivity.displayView(82);
        else AdminMenuActivity.displayView(82);
    }
}
