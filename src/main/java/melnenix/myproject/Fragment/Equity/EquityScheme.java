package melnenix.myproject.Fragment.Equity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Fragment.Equity.Api.EquitySchemeList;
import melnenix.myproject.R;

/** The scrips of the member in pref DEPNAME (menu 16); a scrip opens 56. */
public class EquityScheme extends Fragment {
    public static String search_val;
    public static AppCompatTextView inv, market, net, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equity_list, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        search_val = pref.getString("DEPNAME", "");
        inv = root.findViewById(R.id.inv);
        market = root.findViewById(R.id.market);
        net = root.findViewById(R.id.net);
        nodata = root.findViewById(R.id.nodata);
        list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        EquityFamily.colour(root, pref);
        progress = EquityFamily.show(getActivity());
        new EquitySchemeList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
        return root;
    }
}
