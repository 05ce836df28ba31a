package melnenix.myproject.Fragment.FO;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import melnenix.myproject.Custom.FiscalDate;
import melnenix.myproject.Fragment.FO.Api.FOList;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/**
 * A report list of fragment_fo: optional from/to dates (default: this financial year), a total and
 * the rows that the web method answers; the F&O screens and the fact sheet differ in their method
 * and row texts.
 */
public abstract class FOReport extends Fragment {
    public static AppCompatTextView total, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;
    protected SharedPreferences pref;
    private AppCompatEditText from, to;

    /** The web method that answers the rows. */
    protected abstract String method();

    /** Name, amount, detail and date texts of one answered row. */
    public abstract String[] row(JSONObject o);

    /** The total line for the answer, or null for none. */
    public String total(JSONArray rows) {
        return null;
    }

    protected boolean dated() {
        return true;
    }

    public void onRow(JSONObject o) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fo, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        total = v.findViewById(R.id.total);
        nodata = v.findViewById(R.id.nodata);
        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        from = v.findViewById(R.id.from);
        to = v.findViewById(R.id.to);
        AppCompatButton show = v.findViewById(R.id.show);
        v.findViewById(R.id.dates).setVisibility(dated() ? View.VISIBLE : View.GONE);
        show.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#B0262E")));
        show.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Calendar c = Calendar.getInstance();
        to.setText(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()));
        from.setText("01/04/" + new FiscalDate().displayFinancialDate(c).split("-")[0]);
        show.setOnClickListener(b -> load());
        load();
        return v;
    }

    private void load() {
        progress = Config.progress(getActivity());
        new FOList(getActivity(), this).execute(method(), pref.getString("ClientCd", ""), pref.getString("Client_ID", ""),
                from.getText().toString(), to.getText().toString());
    }
}
