/*
 * Shows deposits in the company-row layout. It replaces the company name with the scheme name and
 * fills the detail line with the purchase and maturity dates and the rate.
 */
package melnenix.myproject.Fragment.FixedDeposit.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositFamilyListModel;
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositSchemeListModel;
import melnenix.myproject.UserMenuActivity;

/** One row per deposit; a tap writes SCRIPNAME and FD_Position and opens its detail (69). */
public class FixedDepositSchemeAdapter extends FixedDepositFamilyAdapter {

    public FixedDepositSchemeAdapter(Context c, ArrayList<FixedDepositSchemeListModel> models) {
        super(c, models);
    }

    @Override
    protected void bind(MyViewHolder holder, FixedDepositFamilyListModel f) {
        // The constructor accepts only lists of FixedDepositSchemeListModel, so this cast holds.
        FixedDepositSchemeListModel m = (FixedDepositSchemeListModel) f;
        holder.Dep_name.setText(m.getSchemeName());
        holder.Detail.setText(m.getPurchaseDate() + " - " + m.getMaturityDate() + " @ " + m.getInterestRate() + "%");
    }

    @Override
    protected void onClick(FixedDepositFamilyListModel m, int position) {
        // FD_Position is the row's index in this list. The detail and PDF screens look it up in
        // FixedDepositSchemeList's static list.
        pref.edit().putString("SCRIPNAME", ((FixedDepositSchemeListModel) m).getSchemeName()).putInt("FD_Position", position).apply();
        UserMenuActivity.displayView(69);
    }
}
