package melnenix.myproject.Fragment.FixedDeposit;

import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FixedDeposit.Api.FixedDepositFamilyList;
import melnenix.myproject.R;

/** Fixed deposits of the client's family by company, with amount, maturity and interest totals (menu 11). */
public class FixedDepositFamily extends Fragment {

    public static AppCompatTextView inv, market, net, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;
    protected SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fd_family, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        inv = (AppCompatTextView) v.findViewById(R.id.inv);
        market = (AppCompatTextView) v.findViewById(R.id.market);
        net = (AppCompatTextView) v.findViewById(R.id.net);
        nodata = (AppCompatTextView) v.findViewById(R.id.nodata);
        list = (RecyclerView) v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((LinearLayout) v.findViewById(R.id.TopPanel)).setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        for (int id : new int[]{R.id.Title1, R.id.Title2, R.id.Title3, R.id.inv, R.id.market, R.id.net})
            ((AppCompatTextView) v.findViewById(id)).setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        progress = Config.progress(getActivity());
        load();
        return v;
    }

    protected void load() {
        new FixedDepositFamilyList(getActivity()).execute(pref.getString("userid", ""), pref.getString("Client_ID", ""));
    }
}
