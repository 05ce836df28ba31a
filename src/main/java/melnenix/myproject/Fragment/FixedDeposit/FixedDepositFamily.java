/*
 * Loads the fixed-deposit family list with the saved userid and Client_ID, and labels ListScreen's
 * three totals.
 */
package melnenix.myproject.Fragment.FixedDeposit;

import android.os.AsyncTask;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositFamilyList;
import melnenix.myproject.Fragment.ListScreen;

/** Fixed deposits of the client's family by company, with amount, maturity and interest totals (menu 11). */
public class FixedDepositFamily extends ListScreen {

    @Override
    protected String[] labels() {
        return new String[]{"Amount", "Maturity Amount", "Expected Interest"};
    }

    @Override
    protected void load() {
        progress = Config.progress(getActivity());
        // task() is the only step FixedDepositScheme replaces, so both screens share the progress
        // dialog and the parameters.
        task().execute(pref.getString("userid", ""), pref.getString("Client_ID", ""));
    }

    protected AsyncTask<String, Void, String> task() {
        return new FixedDepositFamilyList(getActivity());
    }
}
