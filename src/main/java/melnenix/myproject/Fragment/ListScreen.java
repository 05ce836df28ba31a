/*
 * Inflates fragment_family, publishes its header fields, list and no-data view through statics,
 * and builds the header from labels: each head cell shows when its index has a label and hides
 * otherwise, and the whole head hides when there are none. onCreateView calls load last, after
 * every static is set, and subclasses usually call start, which creates the shared progress dialog
 * and runs their task with the ClientCd and Client_ID prefs.
 */
package melnenix.myproject.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/**
 * A list screen of fragment_family: up to three labelled totals, the list and its no-data line. The
 * portfolio screens differ only in their labels and in the task that fills these statics.
 */
public abstract class ListScreen extends Fragment {
    /**
     * Static so a task can write totals after its post returns; each new view replaces them, and
     * subclasses alias them under their own names.
     */
    public static AppCompatTextView inv, market, net;
    public static RecyclerView list;
    public static View nodata;
    public static ProgressDialog progress;
    protected SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_family, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        inv = v.findViewById(R.id.inv);
        market = v.findViewById(R.id.market);
        net = v.findViewById(R.id.net);
        nodata = v.findViewById(R.id.nodata);
        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewGroup head = v.findViewById(R.id.head);
        head.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        String[] labels = labels();
        // An empty labels array, as InOut returns, hides the whole header row.
        head.setVisibility(labels.length > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < head.getChildCount(); i++) {
            // Each head child must be a ViewGroup whose first two children are TextViews, the
            // caption and its value, or these casts fail.
            ViewGroup cell = (ViewGroup) head.getChildAt(i);
            cell.setVisibility(i < labels.length ? View.VISIBLE : View.GONE);
            ((TextView) cell.getChildAt(0)).setText(i < labels.length ? labels[i] : "");
            // Both the caption and the value take the font colour, in hidden cells too.
            for (int j = 0; j < 2; j++)
                ((TextView) cell.getChildAt(j)).setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        }
        // Called only after every static above is set, so the task it starts can write to them.
        load();
        return v;
    }

    /**
     * The default three captions fill the cells inv, market and net in order; a subclass returning
     * fewer hides the cells past its last label.
     */
    protected String[] labels() {
        return new String[]{"Investment", "Market Value", "P/L"};
    }

    /** Fills the list: usually start(task). */
    protected abstract void load();

    /** Shows the progress and runs the task with the client's code and the distributor code. */
    protected void start(AsyncTask<String, Void, String> task) {
        // Held in a static so the task running for this screen can reach the dialog.
        progress = Config.progress(getActivity());
        // Arguments go in this order, ClientCd then Client_ID; an unset pref is sent as an empty
        // string.
        task.execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
    }
}
