/*
 * Shows the admin dashboard. It finds the total, segment and SIP views, publishes them and the pie
 * chart as static fields, styles the label rows from prefs, and then starts GetAumAmcWise with the
 * "DashBoard" tag. setData builds the pie from text already shown in Equity, Debt and Balance, so
 * it must run after those views hold numbers. today() supplies the date argument used here and by
 * both AUM screens.
 */
package melnenix.myproject.FragmentAdmin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetAumAmcWise;

/** The admin dashboard: AUM totals with their pie (GetAumAmcWise) and the SIP book (GetSIPDashboard). */
public class DashBoard extends Fragment {
    public static AppCompatTextView Total, Equity, Debt, Balance, Amount_txt, Nos;
    public static PieChart chart;
    protected SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_admin_dashboard, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Total = v.findViewById(R.id.Total);
        Equity = v.findViewById(R.id.Equity);
        Debt = v.findViewById(R.id.Debt);
        Balance = v.findViewById(R.id.Balance);
        Amount_txt = v.findViewById(R.id.Amount_txt);
        Nos = v.findViewById(R.id.Nos);
        chart = v.findViewById(R.id.chart);
        // With percent values on and PercentFormatter, slices show each segment's share of the
        // total rather than raw amounts.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setCenterText("AUM");
        ViewGroup rows = v.findViewById(R.id.rows);
        // Only LinearLayout children are coloured as rows. Every child of such a row must be a
        // TextView for the cast.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i) instanceof LinearLayout) {
                ViewGroup row = (ViewGroup) rows.getChildAt(i);
                row.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
                for (int j = 0; j < row.getChildCount(); j++)
                    ((TextView) row.getChildAt(j)).setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
            }
        load();
        return v;
    }

    public static String today() {
        // A new formatter is created on each call. The result has a two-digit day and month and a
        // four-digit year, separated by slashes.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    protected void load() {
        // The arguments are Client_ID, today's date, the "DashBoard" tag and an empty last
        // argument. The ARB subclass replaces this call.
        new GetAumAmcWise(getActivity()).execute(pref.getString("Client_ID", ""), today(), "DashBoard", "");
    }

    /** Fills the pie with the first count of the shown Equity, Debt and Balanced figures (empty ones left out). */
    public static void setData(int count) {
        String[] names = {"Equity", "Debt", "Balanced"};
        AppCompatTextView[] shown = {Equity, Debt, Balance};
        ArrayList<PieEntry> entries = new ArrayList<>();
        // count is capped at 3. A count of 2 uses only Equity and Debt.
        for (int i = 0; i < count && i < 3; i++) {
            // Commas are stripped, so "1,25,000" becomes 125000. The remaining text must be a
            // plain integer, or Long.parseLong throws.
            long value = Long.parseLong(shown[i].getText().toString().replace(",", ""));
            // Only positive values get a slice. Example: Equity 500, Debt 0 and Balanced 300 give
            // two slices of 62.5% and 37.5%.
            if (value > 0) entries.add(new PieEntry(value, names[i]));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(ColorTemplate.MATERIAL_COLORS);
        set.setSliceSpace(2f);
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        // Each call replaces the chart's whole data set.
        chart.setData(data);
    }
}
