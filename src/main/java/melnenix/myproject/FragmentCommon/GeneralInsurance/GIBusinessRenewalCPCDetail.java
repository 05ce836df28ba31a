/*
 * Finds the group whose name matches the one the list adapter stored under nameKey, and shows that
 * group's formatted total and its policies. The groups come from the request task's lists, and a
 * tapped policy goes on to screen next. Subclasses swap the group list, key, caption array and
 * code in their constructors, which run before onCreateView.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance;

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

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter.GIBusinessRenewalCPCDetailAdapter;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Api.GI_Business_Renewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_PolicyModel;
import melnenix.myproject.R;

/** The policies of the group named by CPC_Name, with their total; FD and Life extend it. */
public class GIBusinessRenewalCPCDetail extends Fragment {

    /** The row tapped last, shown by the policy detail screen. */
    public static GI_PolicyModel policy;
    /**
     * A reference to the task's static list, not a copy. The task refills this same list, so
     * groups from a later fetch are seen here too.
     */
    protected ArrayList<? extends GI_ModelTypeWiseList> groups = GI_Business_Renewal.copyModelTypeWiseList;
    protected String nameKey = "CPC_Name";
    /**
     * labels supplies the captions, with entry 6 used for the total, and next is the policy detail
     * screen, 46 here.
     */
    protected int labels = R.array.gi_business_renewal_labels, next = 46;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_business_renewal_cpc_detail, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        AppCompatTextView Total = root.findViewById(R.id.Total);
        AppCompatTextView NoDataFound = root.findViewById(R.id.NoDataFound);
        RecyclerView rview = root.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Total.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        String[] l = getResources().getStringArray(labels);
        for (GI_ModelTypeWiseList g : groups) {
            // Group names come from the task's map keys and so are unique, which means at most one
            // group matches. With no match, nothing here changes the list or the no-data views.
            if (g.getName().equals(pref.getString(nameKey, ""))) {
                Total.setText(l[6] + ": " + Config.convert(g.getTotal()));
                rview.setAdapter(new GIBusinessRenewalCPCDetailAdapter(getActivity(), g.getList(), l, next));
                rview.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            }
        }
        return root;
    }
}
