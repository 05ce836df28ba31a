/*
 * Shows one holding's figures by scanning an in-memory list filled earlier and copying the first
 * matching row into the text views. The menu pref picks the mode. At 80 it searches
 * EquityScripSchemeList's list for a row matching both EquitySchemeName and DEPNAME. Any other
 * value searches EquitySchemeList's list by EquitySchemeName only. No request is made, so the
 * figures are those of the last fetch.
 */
package melnenix.myproject.Fragment.Equity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Api.EquitySchemeList;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.Fragment.Equity.Scrip.Api.EquityScripSchemeList;
import melnenix.myproject.R;

/**
 * One holding's figures: from 16 (menu 56) the scrip EquitySchemeName of the member list; from 79
 * (menu 80) the row of member DEPNAME and scrip EquitySchemeName.
 */
public class EquitySchemeDetail extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_equity_scheme_detail, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing menu pref counts as 56, the member-list mode.
        boolean scrip = pref.getInt("menu", 56) == 80;
        String scheme = pref.getString("EquitySchemeName", ""), dep = pref.getString("DEPNAME", "");
        AppCompatTextView name = root.findViewById(R.id.Name);
        name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        name.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
        name.setText(scrip ? scheme : dep);
        for (EquitySchemeListModel m : scrip ? EquityScripSchemeList.mainEquitySchemeListModel : EquitySchemeList.equitySchemeListModel) {
            // When no row matches, the figure views keep the text from the layout.
            if (m.getSchemeName().equals(scheme) && (!scrip || m.getDepName().equals(dep))) {
                set(root, R.id.Qty, m.getQty());
                set(root, R.id.AvgPrice, String.format(Locale.ENGLISH, "%.2f", m.getAvgPrice()));
                set(root, R.id.PledgeQty, m.getPledgeQty());
                set(root, R.id.Amount, Config.convert(m.getAmount()));
                set(root, R.id.MarketValue, Config.convert(m.getMarketValue()));
                set(root, R.id.NETPL, Config.convert(m.getNETPL()));
                set(root, R.id.ABS, String.format(Locale.ENGLISH, "%.2f", m.getABS()));
                set(root, R.id.XIRR, String.format(Locale.ENGLISH, "%.2f", m.getXIRR()));
                // Stops at the first match, so any later duplicate rows are ignored.
                break;
            }
        }
        return root;
    }

    private static void set(View root, int id, String text) {
        ((AppCompatTextView) root.findViewById(id)).setText(text);
    }
}
