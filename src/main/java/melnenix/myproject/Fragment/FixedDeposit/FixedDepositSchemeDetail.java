/*
 * Shows one deposit's purchase date, amount, interest terms, period, maturity and folio. It reads
 * the deposit from FixedDepositSchemeList's static list at the saved FD_Position instead of
 * fetching it. The header takes the saved label and font colours, and the receipt row opens menu
 * 76, which reads the same position.
 */
package melnenix.myproject.Fragment.FixedDeposit;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositSchemeList;
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositSchemeListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** One deposit of FixedDepositSchemeList's list, at pref FD_Position (menu 69); its receipt row opens 76. */
public class FixedDepositSchemeDetail extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fd_scheme_detail, container, false);
        // FD_Position is the index that FixedDepositSchemeAdapter writes when a deposit is tapped.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // restored in a new process, the list is empty: blank while the activity opens its start screen
        if (pref.getInt("FD_Position", 0) >= FixedDepositSchemeList.fixedDepositSchemeListModel.size()) return v;
        // After the size check above, the index is below the list size; a missing key reads as
        // position 0.
        FixedDepositSchemeListModel m = FixedDepositSchemeList.fixedDepositSchemeListModel.get(pref.getInt("FD_Position", 0));

        ((LinearLayout) v.findViewById(R.id.TopPanel)).setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        AppCompatTextView name = v.findViewById(R.id.SchemeName);
        // The name sits on the coloured panel, so it uses the saved font colour.
        name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        name.setText(m.getSchemeName());
        ((AppCompatTextView) v.findViewById(R.id.PurchaseDate)).setText(m.getPurchaseDate());
        ((AppCompatTextView) v.findViewById(R.id.Amount)).setText(Config.convert(m.getCost()));
        ((AppCompatTextView) v.findViewById(R.id.InterestOption)).setText(m.getInterestOption());
        ((AppCompatTextView) v.findViewById(R.id.InterestType)).setText(m.getInteresetCalculate());
        ((AppCompatTextView) v.findViewById(R.id.InterestRate)).setText(m.getInterestRate() + " %");
        ((AppCompatTextView) v.findViewById(R.id.Period)).setText(m.getPeriod() + " Months");
        ((AppCompatTextView) v.findViewById(R.id.MaturityDate)).setText(m.getMaturityDate());
        ((AppCompatTextView) v.findViewById(R.id.MaturityAmount)).setText(Config.convert(m.getMarketValue()));
        ((AppCompatTextView) v.findViewById(R.id.Folio)).setText(m.getFOLIO());

        LinearLayout pdf = v.findViewById(R.id.PDF_layout);
        // An Id above 0 marks a deposit with a receipt; at 0 or below, the receipt row is hidden.
        pdf.setVisibility(m.getId() > 0 ? View.VISIBLE : View.GONE);
        // Screen 76 finds the receipt from the Id of the deposit at the same FD_Position.
        pdf.setOnClickListener(view -> UserMenuActivity.displayView(76));
        return v;
    }
}
