package melnenix.myproject.Fragment;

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

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * The sliding menu: each row (its tag is a menu code) opens that screen through displayView; a
 * product family's rows show only when pref_UserProduct grants the product (ids as in Dashboard).
 */
public class Menu extends Fragment {

    /** {menu code, product id}: 1 Mutual Fund, 2 Fixed Deposit, 3 Bond, 4 Life, 5 GI, 6 Equity. */
    private static final int[][] PRODUCT = {{6, 1}, {24, 1}, {11, 2}, {59, 2}, {60, 2}, {13, 3}, {47, 4}, {49, 4},
            {50, 4}, {21, 5}, {42, 5}, {43, 5}, {15, 6}, {78, 6}};

    public static Menu newInstance() {
        return new Menu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        AppCompatTextView name = v.findViewById(R.id.name);
        name.setText(pref.getString("ClientName", ""));
        name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        ArrayList<String> granted = new ArrayList<>();
        for (String p : pref.getString(Config.pref_UserProduct, "").split(","))
            granted.add(p.trim());

        LinearLayout rows = v.findViewById(R.id.rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            int code = Integer.parseInt((String) row.getTag());
            for (int[] p : PRODUCT)
                if (p[0] == code && !granted.contains(String.valueOf(p[1])))
                    row.setVisibility(View.GONE);
            // displayView closes the menu itself; a code with no case (3) logs out.
            row.setOnClickListener(view -> UserMenuActivity.displayView(code));
        }
        return v;
    }
}
