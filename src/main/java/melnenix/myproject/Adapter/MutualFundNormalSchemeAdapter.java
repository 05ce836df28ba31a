/*
 * Turns each GetTranListForMFModel into RowAdapter's texts: the transaction, the amount through
 * Config.convertDouble, the labelled NAV and the date. onClick isn't overridden, so taps do
 * nothing.
 */
package melnenix.myproject.Adapter;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.GetTranListForMFModel;

/** The transactions of one mutual fund scheme and folio. */
public class MutualFundNormalSchemeAdapter extends RowAdapter {
    private ArrayList<GetTranListForMFModel> models;

    public MutualFundNormalSchemeAdapter(ArrayList<GetTranListForMFModel> models) {
        this.models = models;
    }

    @Override
    protected String[] row(int position) {
        GetTranListForMFModel m = models.get(position);
        // The NAV is concatenated as it is, without Config formatting.
        return new String[]{m.getTransaction(), Config.convertDouble(m.getInvAmt()), "NAV : " + m.getNAV(), m.getInvDate()};
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
