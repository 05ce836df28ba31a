/*
 * Shows one life policy from LIFamilyList's static list, chosen by the LI_Position pref, on the
 * general insurance scheme layout. It tints the title bar, fills each text field from the model,
 * hides the maturity and nominee rows when empty and always hides the four vehicle rows, and shows
 * the PDF row only when the policy has an Id. Tapping the PDF row opens screen 77, which reads the
 * policy at the same saved position.
 */
package melnenix.myproject.Fragment.LifeInsurance;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.LifeInsurance.Api.LIFamilyList;
import melnenix.myproject.Fragment.LifeInsurance.Model.LIFamilyListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** One life policy of LIFamilyList's list, at pref LI_Position (menu 68), on GIScheme's layout; its PDF row opens 77. */
public class LifeInsuranceSchemeDetail extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with general insurance, so it carries vehicle rows that a life
        // policy has to hide.
        View v = inflater.inflate(R.layout.fragment_gi_scheme_wise, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // restored in a new process, the list is empty: blank while the activity opens its start screen
        if (pref.getInt("LI_Position", 0) >= LIFamilyList.liFamilyListModel.size()) return v;
        // The size check above keeps this position inside the list, so the model here is the row
        // LIFamilyAdapter saved on its tap.
        LIFamilyListModel m = LIFamilyList.liFamilyListModel.get(pref.getInt("LI_Position", 0));

        v.findViewById(R.id.Policy_layout).setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        ((AppCompatTextView) v.findViewById(R.id.Policy_title)).setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        AppCompatTextView name = v.findViewById(R.id.PolicyName);
        name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // The policy name takes the font colour as well as the title, both falling back to white
        // when the pref is unset.
        name.setText(m.getPlan_Name());
        ((AppCompatTextView) v.findViewById(R.id.PolicyNo)).setText(m.getPolicy_No());
        ((AppCompatTextView) v.findViewById(R.id.PolicyDate)).setText(m.getStart_Date());
        ((AppCompatTextView) v.findViewById(R.id.SumAssured)).setText(Config.convert(m.getSum_Assured()));
        ((AppCompatTextView) v.findViewById(R.id.PremiumAmount)).setText(Config.convert(m.getPremium_Amount()));
        ((AppCompatTextView) v.findViewById(R.id.PeriodType)).setText(m.getFrequency());
        ((AppCompatTextView) v.findViewById(R.id.PeriodYear)).setText(m.getTerm().length() > 0 ? m.getTerm() + " Years" : "");
        ((AppCompatTextView) v.findViewById(R.id.MaturityDate)).setText(m.getMaturity_Date());
        ((AppCompatTextView) v.findViewById(R.id.NomineeName)).setText(m.getNomination());
        // These length checks, like the Term check above, need non-null strings; LIFamilyList
        // fills every field through optString, which gives an empty string for a missing key. A
        // Term of 10 shows as 10 Years, and an empty one leaves that field blank.
        v.findViewById(R.id.MaturityDateLayout).setVisibility(m.getMaturity_Date().length() > 0 ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.Nominee_layout).setVisibility(m.getNomination().length() > 0 ? View.VISIBLE : View.GONE);
        // Life policies carry no vehicle data, so all four vehicle rows hide whatever the model
        // holds.
        for (int id : new int[]{R.id.VehicleNolayout, R.id.VehicleCompanylayout, R.id.VehicleTypelayout, R.id.VehicleNamelayout})
            v.findViewById(id).setVisibility(View.GONE);

        View pdf = v.findViewById(R.id.PDF_layout);
        // An empty Id hides the row, so screen 77 opens only for a policy that has a PDF Id.
        pdf.setVisibility(m.getId().length() > 0 ? View.VISIBLE : View.GONE);
        // Screen 77 reads LI_Position again rather than receiving the policy from here.
        pdf.setOnClickListener(view -> UserMenuActivity.displayView(77));
        return v;
    }
}
