/*
 * Inflates the recommended-funds layout, publishes its list and empty-state text as static fields,
 * and starts GetRecommendedFunds, whose done callback fills those fields.
 */
package melnenix.myproject.Fragment.SchemePerfomance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Fragment.SchemePerfomance.Api.GetRecommendedFunds;
import melnenix.myproject.FragmentCommon.Progress;
import melnenix.myproject.R;

/** Recommended funds (menu 72): the distributor's schemes with category and returns, each with "Invest". */
public class SchemePerfomanceFragment extends Progress {
    /**
     * The fields are static so the task can reach the views without holding a fragment reference.
     * Each onCreateView replaces them with the new view's widgets.
     */
    public static RecyclerView SchemeList;
    public static AppCompatTextView NoDataFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheme_performance, container, false);
        SchemeList = view.findViewById(R.id.SchemeList);
        NoDataFound = view.findViewById(R.id.NoDataFound);
        SchemeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // execute runs only after the static fields and layout manager are set, because the task's
        // done callback writes to both views.
        new GetRecommendedFunds(getActivity()).execute();
        return view;
    }
}
