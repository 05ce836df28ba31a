/*
 * Shows the details of one general-insurance policy, taken from GIFamilyList's static list at the
 * index saved under "GI_Position". Label and font colours come from stored preferences. Each
 * optional row is hidden when its value is null, the text "null" or empty. Tapping the PDF row
 * stores a back-menu value and switches UserMenuActivity to another view.
 */
package melnenix.myproject.Fragment.GeneralInsurance;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.GeneralInsurance.Api.GIFamilyList;
import melnenix.myproject.Fragment.GeneralInsurance.Model.GIFamilyListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class GIScheme extends Fragment {

    public static ProgressDialog progress;

    private SharedPreferences pref;
    private int pos = 0;
    private LinearLayout Policy_layout, Nominee_layout,PDF_layout, MaturityDateLayout, VehicleNolayout, VehicleCompanylayout, VehicleTypelayout, VehicleNamelayout;
    private AppCompatTextView Policy_title, PolicyName, PolicyNo, PolicyDate, SumAssured, PremiumAmount, PeriodType, PeriodYear, MaturityDate, VehicleNo, VehicleCompany, VehicleType, VehicleName, NomineeName;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached here; the fragment manager adds it to the container.
        View v = inflater.inflate(R.layout.fragment_gi_scheme_wise, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An index into the current giFamilyListModel. It defaults to the first entry.
        pos = pref.getInt("GI_Position", 0);

        Policy_layout = v.findViewById(R.id.Policy_layout);
        Nominee_layout = v.findViewById(R.id.Nominee_layout);
        PDF_layout = v.findViewById(R.id.PDF_layout);
        MaturityDateLayout = v.findViewById(R.id.MaturityDateLayout);
        VehicleNolayout = v.findViewById(R.id.VehicleNolayout);
        VehicleCompanylayout = v.findViewById(R.id.VehicleCompanylayout);
        VehicleTypelayout = v.findViewById(R.id.VehicleTypelayout);
        VehicleNamelayout = v.findViewById(R.id.VehicleNamelayout);

        Policy_title = v.findViewById(R.id.Policy_title);
        PolicyName = v.findViewById(R.id.PolicyName);
        PolicyNo = v.findViewById(R.id.PolicyNo);
        PolicyDate = v.findViewById(R.id.PolicyDate);
        SumAssured = v.findViewById(R.id.SumAssured);
        PremiumAmount = v.findViewById(R.id.PremiumAmount);
        PeriodType = v.findViewById(R.id.PeriodType);
        PeriodYear = v.findViewById(R.id.PeriodYear);
        MaturityDate = v.findViewById(R.id.MaturityDate);
        VehicleNo = v.findViewById(R.id.VehicleNo);
        VehicleCompany = v.findViewById(R.id.VehicleCompany);
        VehicleType = v.findViewById(R.id.VehicleType);
        VehicleName = v.findViewById(R.id.VehicleName);
        NomineeName = v.findViewById(R.id.NomineeName);

        /*Color*/
        Policy_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Policy_title.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        PolicyName.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        /*End of Color*/
        // A screen restored in a new process finds the list empty; it stays blank while the
        // activity opens its start screen.
        if (pos >= GIFamilyList.giFamilyListModel.size()) return v;
        // Fields read from this model are "" rather than null for keys missing from the reply,
        // since GIFamilyList fills them in that way.
        GIFamilyListModel policy = GIFamilyList.giFamilyListModel.get(pos);

        PolicyName.setText(policy.getType_of_Policy());
        PolicyNo.setText(policy.getPolicy_No());
        PolicyDate.setText(policy.getRisk_Start_Date());
        // Coverage and premium are whole numbers here, with fractions already cut off, unlike the
        // rounded totals on GIFamily.
        SumAssured.setText(Config.convert(policy.getRisk_Coverage()));
        PremiumAmount.setText(Config.convert(policy.getPremium_Amount()));
        PeriodType.setText(policy.getFrequency());

        // The "null" test covers JSON null values, which optString turns into "null". For example,
        // a reply with "Risk End Date": null hides this row just as a missing key does.
        MaturityDateLayout.setVisibility(policy.getRisk_End_Date() == null || "null".equals(policy.getRisk_End_Date()) || policy.getRisk_End_Date().length() <= 0 ? View.GONE : View.VISIBLE);
        MaturityDate.setText(policy.getRisk_End_Date());

        VehicleNo.setText(policy.getVehicleNo());
        VehicleNolayout.setVisibility(policy.getVehicleNo() == null || "null".equals(policy.getVehicleNo()) || policy.getVehicleNo().length() <= 0 ? View.GONE : View.VISIBLE);
        VehicleCompany.setText(policy.getVehicleComp());
        VehicleCompanylayout.setVisibility(policy.getVehicleComp() == null || "null".equals(policy.getVehicleComp()) || policy.getVehicleComp().length() <= 0 ? View.GONE : View.VISIBLE);
        VehicleType.setText(policy.getVehicleType());
        VehicleTypelayout.setVisibility(policy.getVehicleType() == null || "null".equals(policy.getVehicleType()) || policy.getVehicleType().length() <= 0 ? View.GONE : View.VISIBLE);
        VehicleName.setText(policy.getVehicleName());
        VehicleNamelayout.setVisibility(policy.getVehicleName() == null || "null".equals(policy.getVehicleName()) || policy.getVehicleName().length() <= 0 ? View.GONE : View.VISIBLE);
        NomineeName.setText(policy.getNomination());
        Nominee_layout.setVisibility(policy.getNomination() == null || "null".equals(policy.getNomination()) || policy.getNomination().length() <= 0 ? View.GONE : View.VISIBLE);

        // Any non-empty Id shows the PDF row, and Id is never null for rows built by GIFamilyList.
        if(policy.getId().length() > 0){
            PDF_layout.setVisibility(View.VISIBLE);
        } else {
            PDF_layout.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden, and a hidden row cannot be tapped.
        PDF_layout.setOnClickListener(view -> {
            // Written before displayView so the next screen can already read it: apply updates the
            // in-memory preferences at once, even though the disk write happens later.
            pref.edit().putInt("menuback", 22).apply();
            UserMenuActivity.displayView(28);
        });

        return v;
    }
}
