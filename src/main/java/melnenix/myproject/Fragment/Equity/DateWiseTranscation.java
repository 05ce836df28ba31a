/*
 * Builds the date-range report screen. It binds the layout's views to public static fields, sets
 * the total label and title colours, attaches the date pickers and runs the first load. load opens
 * a progress dialog and executes the task from task() with Client_ID, ClientCd and the trimmed
 * dates. DateRangeList posts these, in that order, as DistributorCode, clientcode, fromdate and
 * todate. Subclasses change only label() and task(), and the task writes its results back into the
 * same static fields.
 */
package melnenix.myproject.Fragment.Equity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Api.DateRangeList;
import melnenix.myproject.Fragment.Equity.Api.DateWiseList;
import melnenix.myproject.R;

/** The client's equity buys and sells in a date range with their total (menu 58); the base of the other date screens. */
public class DateWiseTranscation extends Fragment {
    /**
     * These are static so the report tasks can reach them after this call returns. Each new screen
     * rebinds them to its own layout.
     */
    public static EditText from_date, to_date;
    public static AppCompatTextView total, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;
    protected SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equity_dates, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        from_date = root.findViewById(R.id.from_date);
        to_date = root.findViewById(R.id.to_date);
        total = root.findViewById(R.id.total);
        nodata = root.findViewById(R.id.nodata);
        list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((AppCompatTextView) root.findViewById(R.id.total_label)).setText(label());
        EquityFamily.colour(root, pref);
        // Every picker dismissal calls load again, so each date change brings a new request and a
        // new progress dialog.
        DateRange.attach(getActivity(), from_date, to_date, this::load);
        load();
        return root;
    }

    protected String label() {
        return "Total Amount";
    }

    protected DateRangeList task() {
        return new DateWiseList(getActivity());
    }

    private void load() {
        progress = Config.progress(getActivity());
        task().execute(pref.getString("Client_ID", ""), pref.getString("ClientCd", ""),
                from_date.getText().toString().trim(), to_date.getText().toString().trim());
    }
}
