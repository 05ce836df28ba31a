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

/**
 * Shows the details of one general insurance policy, taken from GIFamilyList.giFamilyListModel at
 * the index saved under "GI_Position".
 */
public class GIScheme extends Fragment {

    public static ProgressDialog progress;

    private SharedPreferences pref;
    private int pos = 0;
    private LinearLayout Policy_layout, Nominee_layout,PDF_layout, MaturityDateLayout, VehicleNolayout, VehicleCompanylayout, VehicleTypelayout, VehicleNamelayout;
    private AppCompatTextView Policy_title, PolicyName, PolicyNo, PolicyDate, SumAssured, PremiumAmount, PeriodType, PeriodYear, MaturityDate, VehicleNo, VehicleCompany, VehicleType, VehicleName, NomineeName;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard closed while this read-only screen is open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_gi_scheme_wise, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An index into the current giFamilyListModel. It defaults to the first entry.
        pos = pref.getInt("GI_Position", 0);

        Policy_layout = (LinearLayout) v.findViewById(R.id.Policy_layout);
        Nominee_layout = (LinearLayout) v.findViewById(R.id.Nominee_layout);
        PDF_layout = (LinearLayout) v.findViewById(R.id.PDF_layout);
        MaturityDateLayout = (LinearLayout) v.findViewById(R.id.MaturityDateLayout);
        VehicleNolayout = (LinearLayout) v.findViewById(R.id.VehicleNolayout);
        VehicleCompanylayout = (LinearLayout) v.findViewById(R.id.VehicleCompanylayout);
        VehicleTypelayout = (LinearLayout) v.findViewById(R.id.VehicleTypelayout);
        VehicleNamelayout = (LinearLayout) v.findViewById(R.id.VehicleNamelayout);

        Policy_title = (AppCompatTextView) v.findViewById(R.id.Policy_title);
        PolicyName = (AppCompatTextView) v.findViewById(R.id.PolicyName);
        PolicyNo = (AppCompatTextView) v.findViewById(R.id.PolicyNo);
        PolicyDate = (AppCompatTextView) v.findViewById(R.id.PolicyDate);
        SumAssured = (AppCompatTextView) v.findViewById(R.id.SumAssured);
        PremiumAmount = (AppCompatTextView) v.findViewById(R.id.PremiumAmount);
        PeriodType = (AppCompatTextView) v.findViewById(R.id.PeriodType);
        PeriodYear = (AppCompatTextView) v.findViewById(R.id.PeriodYear);
        MaturityDate = (AppCompatTextView) v.findViewById(R.id.MaturityDate);
        VehicleNo = (AppCompatTextView) v.findViewById(R.id.VehicleNo);
        VehicleCompany = (AppCompatTextView) v.findViewById(R.id.VehicleCompany);
        VehicleType = (AppCompatTextView) v.findViewById(R.id.VehicleType);
        VehicleName = (AppCompatTextView) v.findViewById(R.id.VehicleName);
        NomineeName = (AppCompatTextView) v.findViewById(R.id.NomineeName);

        /*Color*/
        Policy_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // Colors come from preferences and default to white. A stored value that Color.parseColor
        // cannot read throws IllegalArgumentException and stops the view from being built.
        Policy_title.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        PolicyName.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        /*End of Color*/
        // A screen restored in a new process finds the list empty; it stays blank while the
        // activity opens its start screen.
        if (pos >= GIFamilyList.giFamilyListModel.size()) return v;
        GIFamilyListModel hp = GIFamilyList.giFamilyListModel.get(pos);

        PolicyName.setText(hp.getType_of_Policy());
        PolicyNo.setText(hp.getPolicy_No());
        PolicyDate.setText(hp.getRisk_Start_Date());
        SumAssured.setText(Config.convert(hp.getRisk_Coverage()));
        PremiumAmount.setText(Config.convert(hp.getPremium_Amount()));
        PeriodType.setText(hp.getFrequency());

        // The maturity row is hidden when the end date is null, empty or the literal text "null",
        // so a JSON null from the server is treated the same as a missing value.
        MaturityDateLayout.setVisibility(hp.getRisk_End_Date() == null || "null".equals(hp.getRisk_End_Date()) || hp.getRisk_End_Date().length() <= 0 ? View.GONE : View.VISIBLE);
        MaturityDate.setText(hp.getRisk_End_Date());

        MaturityDateLayout.setVisibility(hp.getRisk_End_Date() == null || "null".equals(hp.getRisk_End_Date()) || hp.getRisk_End_Date().length() <= 0 ? View.GONE : View.VISIBLE);

        VehicleNo.setText(hp.getVehicleNo());
        // Each vehicle and nominee row follows the same rule and is hidden on its own, so
        // non-vehicle policies show none of these rows.
        VehicleNolayout.setVisibility(hp.getVehicleNo() == null || "null".equals(hp.getVehicleNo()) || hp.getVehicleNo().length() <= 0 ? View.GONE : View.VISIBLE);
        VehicleCompany.setText(hp.getVehicleComp());
        VehicleCompanylayout.setVisibility(hp.getVehicleComp() == null || "null".equals(hp.getVehicleComp()) || hp.getVehicleComp().length() <= 0 ? View.GONE : View.VISIBLE);
        VehicleType.setText(hp.getVehicleType());
        VehicleTypelayout.setVisibility(hp.getVehicleType() == null || "null".equals(hp.getVehicleType()) || hp.getVehicleType().length() <= 0 ? View.GONE : View.VISIBLE);
        VehicleName.setText(hp.getVehicleName());
        VehicleNamelayout.setVisibility(hp.getVehicleName() == null || "null".equals(hp.getVehicleName()) || hp.getVehicleName().length() <= 0 ? View.GONE : View.VISIBLE);
        NomineeName.setText(hp.getNomination());
        Nominee_layout.setVisibility(hp.getNomination() == null || "null".equals(hp.getNomination()) || hp.getNomination().length() <= 0 ? View.GONE : View.VISIBLE);

        // The PDF row appears only when an ID is present. Unlike the rows above, the text "null"
        // counts as present here. A null ID would throw, but GIFamilyList stores "" when the key
        // is missing.
        if(hp.getId().length() > 0){
            PDF_layout.setVisibility(View.VISIBLE);
        } else {
            PDF_layout.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is GONE. A hidden view gets no clicks, so it
        // only fires when an ID exists.
        PDF_layout.setOnClickListener(view -> {
            pref.edit().putInt("menuback", 22).apply();
            UserMenuActivity.displayView(28);
        });

        return v;
    }
}
