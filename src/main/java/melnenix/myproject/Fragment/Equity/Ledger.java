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

import melnenix.myproject.Fragment.Equity.Api.DownloadReport;
import melnenix.myproject.Fragment.Equity.Api.LedgerList;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** The client's equity ledger for a date range (menu 71); the toolbar's Download icon saves it as a file. */
public class Ledger extends Fragment {
    public static long downloadID;
    public static EditText from_date, to_date;
    public static AppCompatTextView total, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;
    private SharedPreferences pref;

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
        ((AppCompatTextView) root.findViewById(R.id.total_label)).setText("Closing Balance");
        EquityFamily.colour(root, pref);
        DateRange.attach(getActivity(), from_date, to_date, this::load);
        UserMenuActivity.Download.setOnClickListener(v -> new DownloadReport(getActivity()).execute(pref.getString("Client_ID", ""),
                pref.getString("ClientCd", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim()));
        load();
        return root;
    }

    private void load() {
        progress = EquityFamily.show(getActivity());
        new LedgerList(getActivity()).execute(pref.getString("Client_ID", ""), pref.getString("ClientCd", ""),
                from_date.getText().toString().trim(), to_date.getText().toString().trim());
    }
}
