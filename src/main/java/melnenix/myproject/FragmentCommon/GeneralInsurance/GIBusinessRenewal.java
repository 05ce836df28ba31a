/*
 * Shows three choices, client-, policy- and company-wise, coloured from the saved label and font
 * colours. A choice writes the current menu code, the chosen grouping index and a flag that tells
 * the list screen to fetch, all under keys prefixed by key, and then opens screen next. open() is
 * the shared way the screens of this family move to another one: it routes the code to the menu
 * activity of the stored login type.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.ARBClientMenuActivity;
import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Business or renewal menu (the host's current code): client-, policy- or company-wise, for this
 * month up to today. FD and Life extend it with their keys and codes.
 */
public class GIBusinessRenewal extends Fragment {

    /**
     * Prefix for the preference keys written by choose. It is empty for general insurance and
     * Life_ for life, whose list screen reads the Life_ keys.
     */
    protected String key = "";
    /**
     * next is the list screen opened after a choice, and wise is the text of the middle button.
     */
    protected int next = 44, wise = R.string.PolicyWise;
    private SharedPreferences pref;

    /** Opens a screen in the menu activity of the login type; Admin and ARB number GI 44-46 as 29-31 and FD 61-63 as 43-45. */
    public static void open(Context c, int code) {
        String type = PreferenceManager.getDefaultSharedPreferences(c).getString(Config.Login_Type, "");
        // Any login type other than User or ARB, including none stored, goes to the admin menu.
        // Life codes 51 to 53 become 36 to 38 there.
        if (type.equals("User")) UserMenuActivity.displayView(code);
        else if (type.equals("ARB")) ARBClientMenuActivity.displayView(code < 59 ? code - 15 : code - 18);
        else AdminMenuActivity.displayView(code < 59 ? code - 15 : code - 18);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_business_renewal_menu, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int[] ids = {R.id.ClientWise, R.id.PolicyWise, R.id.CompanyWise};
        for (int i = 0; i < 3; i++) {
            AppCompatTextView t = root.findViewById(ids[i]);
            t.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
            t.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
            // A final copy of the loop index for the listener: 0 is client, 1 policy and 2
            // company.
            final int by = i;
            t.setOnClickListener(v -> choose(by));
        }
        ((AppCompatTextView) root.findViewById(R.id.PolicyWise)).setText(wise);
        return root;
    }

    private void choose(int by) {
        // The flag makes the list screen fetch once on its next opening. The menu value is copied
        // from the generic menu key so the list screen knows which report to request.
        pref.edit().putInt(key + "Business_Renewal_Menu", pref.getInt("menu", 0))
                .putInt(key + "Business_Renewal_Menu_by", by)
                .putBoolean(key + "Business_Renewal_Menu_by_API", true).apply();
        open(getActivity(), next);
    }
}
