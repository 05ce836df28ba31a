/*
 * Builds the holdings screen. It binds the totals, the empty label and the list to public static
 * fields, colours the title bar, shows a progress dialog, and starts the request through load.
 * EquityScheme overrides only load: it reads DEPNAME and uses its own task. colour is shared with
 * the date and gains screens.
 */
package melnenix.myproject.Fragment.Equity;

import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Api.EquityFamilyList;
import melnenix.myproject.R;

/** Equity holdings by family member (menu 15); a member opens 16. The base of the other equity list screens. */
public class EquityFamily extends Fragment {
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
        colour(root, pref);
        // The progress dialog is created before load, so it exists before the request is started.
        progress = Config.progress(getActivity());
        load(pref);
        return root;
    }

    protected void load(SharedPreferences pref) {
        // Passes ClientCd first and Client_ID second, the reverse of the order the date screens
        // use.
        new EquityFamilyList(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
    }

    /** Colours the Title bar of an equity layout from the LabelColor/FontColor prefs. */
    public static void colour(View root, SharedPreferences pref) {
        LinearLayout title = root.findViewById(R.id.Title);
        // Colour strings come from prefs, with a white background and black text when unset.
        // Color.parseColor throws on a malformed value.
        title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // Every child of the Title bar is cast to TextView, so that layout must hold only text
        // views.
        for (int i = 0; i < title.getChildCount(); i++)
            ((TextView) title.getChildAt(i)).setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
    }
}
