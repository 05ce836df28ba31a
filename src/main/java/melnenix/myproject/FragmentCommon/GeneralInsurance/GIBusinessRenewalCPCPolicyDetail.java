/*
 * Builds the detail view at run time. For each caption in the label array it adds a coloured label
 * and, below it, the value at the same index from the static policy the detail adapter set.
 * Subclasses change only the label array.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance;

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

import melnenix.myproject.R;

/** Every field of the policy tapped in the detail list, under the family's labels. */
public class GIBusinessRenewalCPCPolicyDetail extends Fragment {

    protected int labels = R.array.gi_business_renewal_labels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_business_renewal_policy_detail, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        LinearLayout Detail = root.findViewById(R.id.Detail);
        // If no policy has been tapped yet, the container stays empty.
        if (GIBusinessRenewalCPCDetail.policy != null) {
            String[] l = getResources().getStringArray(labels), v = GIBusinessRenewalCPCDetail.policy.getValues();
            // Labels and values pair by index, and getValues returns nine values, so the label
            // array must not have more than nine entries.
            for (int i = 0; i < l.length; i++) {
                AppCompatTextView label = new AppCompatTextView(getActivity()), value = new AppCompatTextView(getActivity());
                label.setText(l[i]);
                label.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
                value.setText(v[i]);
                // 16 pixels of bottom padding separate one pair from the next.
                value.setPadding(0, 0, 0, 16);
                Detail.addView(label);
                Detail.addView(value);
            }
        }
        return root;
    }
}
