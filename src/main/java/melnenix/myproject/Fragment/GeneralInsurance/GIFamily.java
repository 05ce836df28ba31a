/*
 * Inflates the family insurance screen, publishes its total fields, list and no-data line through
 * static fields, tints the header from the saved label and font colours, and then starts a task
 * that fills them. The statics are set in onCreateView before load runs, so a task started there
 * finds them ready and writes into them once its post returns. Subclasses override load to swap
 * the task and its arguments while keeping this layout, as the life insurance screen does with
 * LIFamilyList.
 */
package melnenix.myproject.Fragment.GeneralInsurance;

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
import melnenix.myproject.Fragment.GeneralInsurance.Api.GIFamilyList;
import melnenix.myproject.R;

/** General insurance policies of the client's family with sum assured and premium totals (menu 21). */
public class GIFamily extends Fragment {

    /**
     * Static so the loading task can reach them after the post returns; each new view replaces
     * them, so they always point at the most recently created screen.
     */
    public static AppCompatTextView SumAssured, PremiumAmt, nodata;
    public static RecyclerView list;
    public static ProgressDialog progress;
    protected SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_insurance_family, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        SumAssured = v.findViewById(R.id.SumAssured);
        PremiumAmt = v.findViewById(R.id.PremiumAmt);
        nodata = v.findViewById(R.id.nodata);
        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((LinearLayout) v.findViewById(R.id.TopPanel)).setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // The two titles and both totals take the saved font colour; an unset pref falls back to
        // white.
        for (int id : new int[]{R.id.Title1, R.id.Title2, R.id.SumAssured, R.id.PremiumAmt})
            ((AppCompatTextView) v.findViewById(id)).setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Created before load starts the task, because LIFamilyList dismisses this same static
        // dialog when its answer arrives or its parsing fails.
        progress = Config.progress(getActivity());
        load();
        return v;
    }

    protected void load() {
        new GIFamilyList(getActivity()).execute(pref.getString("userid", ""), pref.getString("Client_ID", ""));
    }
}
