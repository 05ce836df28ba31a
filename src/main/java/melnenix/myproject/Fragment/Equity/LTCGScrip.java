/*
 * Shows a gains level without fetching. rows regroups the lots last loaded by LTCGList, the total
 * is summed over those rows, and the list gets an EquityReportAdapter at level(). LTCGReport
 * overrides rows and level to go one step deeper. If LTCGDep has not loaded since the app started,
 * lots is empty and the no-data label shows.
 */
package melnenix.myproject.Fragment.Equity;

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
import melnenix.myproject.Fragment.Equity.Adapter.EquityReportAdapter;
import melnenix.myproject.Fragment.Equity.Api.LTCGList;
import melnenix.myproject.Fragment.Equity.Model.LTCGModel;
import melnenix.myproject.R;

/** The gains of member LTCGDepName by scrip (menu 55); a scrip opens its lots (57). */
public class LTCGScrip extends Fragment {

    protected ArrayList<LTCGModel> rows(SharedPreferences pref) {
        // Groups by scrip within member LTCGDepName. A member with no lots gives an empty list.
        return LTCGList.group(pref.getString("LTCGDepName", ""), null);
    }

    protected int level() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equity_dates, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The layout is shared with the date screens. No range is picked here, so its Date row is
        // hidden.
        root.findViewById(R.id.Date).setVisibility(View.GONE);
        ((AppCompatTextView) root.findViewById(R.id.total_label)).setText("Total Gain");
        EquityFamily.colour(root, pref);
        ArrayList<LTCGModel> rows = rows(pref);
        double sum = 0;
        for (LTCGModel m : rows) sum += m.getGain();
        ((AppCompatTextView) root.findViewById(R.id.total)).setText(Config.convertDouble(sum));
        RecyclerView list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new EquityReportAdapter(getActivity(), rows, level()));
        // The row count decides between the list and the no-data label, as DateRangeList does for
        // the fetched screens.
        list.setVisibility(rows.size() > 0 ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.nodata).setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
        return root;
    }
}
