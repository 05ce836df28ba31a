/*
 * Builds the menu from the children of R.id.rows. Each child's tag is parsed as an int code, and
 * the row is hidden when that code is excluded for the ARB or when its required product is not
 * granted. A tap passes the code to AdminMenuActivity.displayView. Granted products come from a
 * comma-separated pref, and the login type chooses which pref is read.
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

import java.util.ArrayList;
import java.util.Arrays;

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/**
 * The admin's / ARB's sliding menu: each row (its tag is a menu code) opens that screen; MF, FD and GI rows show only
 * with their product (1, 2, 5); the ARB has no client logins, reminders or fact sheet.
 */
public class AdminMenu extends Fragment {
    /**
     * Each pair is {row code, product code that must be granted}. Example: row 41 stays visible
     * only if "2" is among the granted products.
     */
    private static final int[][] PRODUCT = {{1, 1}, {2, 1}, {41, 2}, {42, 2}, {27, 5}, {28, 5}};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_admin_menu, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean arb = AdminMenuActivity.isARB();
        AppCompatTextView name = v.findViewById(R.id.name);
        name.setText(pref.getString(arb ? Config.ARB_ClientName : Config.AdminClientCd, ""));
        name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        ArrayList<String> granted = new ArrayList<>();
        // Splitting and trimming turns "1, 5" into "1" and "5". An empty pref yields a single "",
        // so every row listed in PRODUCT is hidden.
        for (String p : pref.getString(arb ? Config.pref_UserProduct : Config.pref_AdminProduct, "").split(","))
            granted.add(p.trim());
        ViewGroup rows = v.findViewById(R.id.rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Every row's tag must be a numeric String, or the cast or parseInt throws.
            int code = Integer.parseInt((String) row.getTag());
            // These codes are hidden for the ARB whatever products are granted.
            if (arb && Arrays.asList(4, 70, 81).contains(code))
                row.setVisibility(View.GONE);
            // A code may match several pairs, and a single missing product is enough to hide the
            // row.
            for (int[] p : PRODUCT)
                if (p[0] == code && !granted.contains(String.valueOf(p[1])))
                    row.setVisibility(View.GONE);
            row.setOnClickListener(view -> AdminMenuActivity.displayView(code));
        }
        return v;
    }
}
