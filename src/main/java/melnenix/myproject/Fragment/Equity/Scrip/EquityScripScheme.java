package melnenix.myproject.Fragment.Equity.Scrip;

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

import melnenix.myproject.Fragment.Equity.EquityFamily;
import melnenix.myproject.Fragment.Equity.Scrip.Api.EquityScripSchemeList;
import melnenix.myproject.R;

/** Equity holdings by scrip over all members (menu 78); a scrip opens 79. */
public class EquityScripScheme extends Fragment {
    public static AppCompatTextView inv, market, net, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equity_list, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        inv = root.findViewById(R.id.inv);
        market = root.findViewById(R.id.market);
        net = root.findViewById(R.id.net);
        nodata = root.findViewById(R.id.nodata);
        list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        EquityFamily.colour(root, pref);
        progress = EquityFamily.show(getActivity());
        new EquityScripSchemeList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
        return root;
    }
}
