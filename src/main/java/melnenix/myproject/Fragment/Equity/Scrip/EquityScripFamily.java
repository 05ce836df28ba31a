/*
 * Builds the member list for one scrip from the rows already loaded into EquityScripSchemeList's
 * static list, with no network call. It keeps the rows whose scheme name equals the saved
 * EquitySchemeName and sums their invested, market and net figures into the header. It then hands
 * those rows to an EquitySchemeAdapter.
 */
package melnenix.myproject.Fragment.Equity.Scrip;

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

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Adapter.EquitySchemeAdapter;
import melnenix.myproject.Fragment.Equity.EquityFamily;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.Fragment.Equity.Scrip.Api.EquityScripSchemeList;
import melnenix.myproject.R;

/** The members holding the scrip in pref EquitySchemeName (menu 79); a member opens 80. */
public class EquityScripFamily extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equity_list, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        EquityFamily.colour(root, pref);
        ArrayList<EquitySchemeListModel> rows = new ArrayList<>();
        long inv = 0, market = 0, net = 0;
        // Rows match on an exact, case-sensitive scheme name. For example, two members holding the
        // scrip with amounts 1000 and 500 give an invested total of 1500.
        for (EquitySchemeListModel m : EquityScripSchemeList.mainEquitySchemeListModel)
            if (m.getSchemeName().equals(pref.getString("EquitySchemeName", ""))) {
                // The filtered list holds the same objects as the static list, not copies.
                rows.add(m);
                inv += m.getAmount();
                market += m.getMarketValue();
                net += m.getNETPL();
            }
        ((AppCompatTextView) root.findViewById(R.id.inv)).setText(Config.convert(inv));
        ((AppCompatTextView) root.findViewById(R.id.market)).setText(Config.convert(market));
        ((AppCompatTextView) root.findViewById(R.id.net)).setText(Config.convert(net));
        RecyclerView list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new EquitySchemeAdapter(getActivity(), rows, true));
        // With no matching rows the list is hidden and the no-data view is shown instead, and all
        // three totals are computed as zero.
        list.setVisibility(rows.size() > 0 ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.nodata).setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
        return root;
    }
}
