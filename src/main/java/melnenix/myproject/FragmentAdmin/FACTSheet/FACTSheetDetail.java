/*
 * Reads the scheme JSON that FACTSheet.onRow stored in pref FactSheetScheme and fills the detail
 * layout from it, one key per view.
 */
package melnenix.myproject.FragmentAdmin.FACTSheet;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/** The fact sheet of the scheme chosen on FACTSheet. */
public class FACTSheetDetail extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fact_sheet_detail, container, false);
        JSONObject o;
        // A missing pref gives "{}". Text that fails to parse falls back to an empty object as
        // well. Either way the text fields show "", Change shows "NaN %", and both amounts pass 0
        // to Config.convert.
        try {
            o = new JSONObject(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("FactSheetScheme", "{}"));
        } catch (Exception e) {
            o = new JSONObject();
        }
        ((AppCompatTextView) v.findViewById(R.id.SchemeName)).setText(o.optString("SCHEME_NAME"));
        ((AppCompatTextView) v.findViewById(R.id.AMC)).setText(o.optString("AMCName"));
        ((AppCompatTextView) v.findViewById(R.id.Category)).setText(o.optString("Category"));
        ((AppCompatTextView) v.findViewById(R.id.NAV)).setText(o.optString("NAV"));
        ((AppCompatTextView) v.findViewById(R.id.PrevNAV)).setText(o.optString("PREVNAV"));
        ((AppCompatTextView) v.findViewById(R.id.Change)).setText(o.optDouble("Change") + " %");
        ((AppCompatTextView) v.findViewById(R.id.MinPurchase)).setText(Config.convert(o.optLong("MIN_PURCHASE")));
        ((AppCompatTextView) v.findViewById(R.id.Multiple)).setText(Config.convert(o.optLong("ADDL_MULTIPLE")));
        return v;
    }
}
