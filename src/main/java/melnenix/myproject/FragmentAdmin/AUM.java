/*
 * Builds the admin's AUM list screen from fragment_admin_list. It publishes the total, empty-state
 * text and list as static fields for the GetAumAmcWise task to fill, colours the header from
 * prefs, and turns the options row's children into buttons. onCreateView marks the initial option
 * and then calls load. A tap marks the option and then calls choose. Subclasses override labels,
 * selected, choose and load, as the ARB AUM does, while mark and the button wiring stay shared.
 */
package melnenix.myproject.FragmentAdmin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetAumAmcWise;

/** AUM by AMC (GetAumAmcWise); the options row chooses the order (TypeOfFilter 1..4) and loads again. */
public class AUM extends Fragment {
    /**
     * These fields are static so the task can fill them. Each onCreateView replaces them with the
     * newly inflated views.
     */
    public static AppCompatTextView Total, norecord;
    public static RecyclerView list;
    protected SharedPreferences pref;
    protected ViewGroup options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_admin_list, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Total = v.findViewById(R.id.Total);
        norecord = v.findViewById(R.id.nodata);
        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        v.findViewById(R.id.head).setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        Total.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
        ((AppCompatTextView) v.findViewById(R.id.TotalLabel)).setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
        options = v.findViewById(R.id.options);
        String[] labels = labels();
        // Every child of options gets either a label or is hidden. With four children and three
        // labels, child 3 is gone. Every child must be an AppCompatTextView for the cast.
        for (int i = 0; i < options.getChildCount(); i++) {
            AppCompatTextView o = (AppCompatTextView) options.getChildAt(i);
            o.setVisibility(i < labels.length ? View.VISIBLE : View.GONE);
            o.setText(i < labels.length ? labels[i] : "");
            // This final copy of i is what the click lambda captures.
            final int n = i;
            o.setOnClickListener(view -> {
                // The highlight moves before choose runs, so it is already right while the reload
                // is in flight.
                mark(n);
                choose(n);
            });
        }
        mark(selected());
        load();
        return v;
    }

    protected String[] labels() {
        return new String[]{"Name A-Z", "Name Z-A", "Total Low-High", "Total High-Low"};
    }

    protected int selected() {
        // Clamps the stored 1-based TypeOfFilter to 1..4 and turns it into an option index. For
        // example, 0 gives 0, 7 gives 3 and a missing value gives 1, so 0.
        return Math.min(Math.max(pref.getInt("TypeOfFilter", 1), 1), 4) - 1;
    }

    /** Highlights option i. */
    protected void mark(int i) {
        for (int j = 0; j < options.getChildCount(); j++)
            options.getChildAt(j).setBackgroundColor(j == i ? Color.parseColor(pref.getString("LabelColor", "#DDDDDD")) : Color.TRANSPARENT);
    }

    protected void choose(int i) {
        // The choice is stored 1-based to match how selected reads it back, and load then fetches
        // again.
        pref.edit().putInt("TypeOfFilter", i + 1).apply();
        load();
    }

    protected void load() {
        new GetAumAmcWise(getActivity()).execute(pref.getString("Client_ID", ""), DashBoard.today(), "AUM", "");
    }
}
