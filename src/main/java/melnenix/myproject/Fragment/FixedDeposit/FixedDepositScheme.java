package melnenix.myproject.Fragment.FixedDeposit;

import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositSchemeList;

/** The deposits of the company in pref DEPNAME (menu 12); same screen as FixedDepositFamily. */
public class FixedDepositScheme extends FixedDepositFamily {

    public static String search_val = "";

    @Override
    protected void load() {
        search_val = pref.getString("DEPNAME", "");
        new FixedDepositSchemeList(getActivity()).execute(pref.getString("userid", ""), pref.getString("Client_ID", ""));
    }
}
