package melnenix.myproject.Fragment;

import androidx.appcompat.widget.AppCompatTextView;

import melnenix.myproject.Webservice.MFNormalList;

/** Mutual fund schemes of the member in pref DEPNAME (7); a scheme opens its transactions. */
public class MutualFundNormal extends ListScreen {
    public static String search_val;
    public static AppCompatTextView cost, net_worth, gain;

    @Override
    protected void load() {
        cost = inv;
        net_worth = market;
        gain = net;
        search_val = pref.getString("DEPNAME", "");
        start(new MFNormalList(getActivity()));
    }
}
