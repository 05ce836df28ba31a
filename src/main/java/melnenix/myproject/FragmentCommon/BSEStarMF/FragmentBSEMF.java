/*
 * Hub with three buttons colored from the LabelColor and FontColor preferences; a click asks
 * UserMenuActivity to display menu 65, 66 or 67. Opening Purchase from here first clears
 * SchemeDetailRecommendedFunds, which makes BseTask.recommended() false, so that purchase runs
 * without the recommended-fund chain.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** BSE StAR MF hub: opens Purchase (65), Switch (66) or Redemption (67). */
public class FragmentBSEMF extends Fragment implements View.OnClickListener {
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bse_mf, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        for (int id : new int[]{R.id.purchase, R.id.switch_order, R.id.redemption}) {
            AppCompatButton b = view.findViewById(id);
            // Color.parseColor throws on a stored value it cannot parse, so both preferences must
            // hold a color string; both default to "#FFFFFF".
            b.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
            b.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
            b.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.purchase) {
            // apply() updates the in-memory preferences at once, so tasks started by the Purchase
            // screen already read the cleared value.
            pref.edit().putString("SchemeDetailRecommendedFunds", "").apply();
            UserMenuActivity.displayView(65);
        } else if (id == R.id.switch_order) {
            UserMenuActivity.displayView(66);
        } else if (id == R.id.redemption) {
            UserMenuActivity.displayView(67);
        }
    }
}
