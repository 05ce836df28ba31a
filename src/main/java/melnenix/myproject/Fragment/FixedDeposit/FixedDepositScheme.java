package melnenix.myproject.Fragment.FixedDeposit;

import android.os.AsyncTask;

import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositSchemeList;

/** The deposits of the company in pref DEPNAME (menu 12); same screen as FixedDepositFamily. */
public class FixedDepositScheme extends FixedDepositFamily {

    public static String search_val = "";

    @Override
    protected AsyncTask<String, Void, String> task() {
        search_val = pref.getString("DEPNAME", "");
        return new FixedDepositSchemeList(getActivity());
    }
}
