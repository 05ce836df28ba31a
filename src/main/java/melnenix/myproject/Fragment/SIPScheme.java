/*
 * Groups the SIP rows in SIP_Scheme.modelSip into one list row per key and opens the next screen
 * for a tapped row. load reads that static list as it stands when load runs; it fetches nothing
 * itself. key decides both whether a row is shown and which group it joins. open decides where a
 * tap leads. Subclasses override those two methods to reuse the same grouping at a finer level:
 * SIPClient keys by client within the scheme stored here.
 */
package melnenix.myproject.Fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import melnenix.myproject.Adapter.RowAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.UserMenuActivity;
import melnenix.myproject.Webservice.SIP_Scheme;

/** The SIP report's rows of the company in pref Company_Name, by scheme (25); a scheme opens SIPClient. */
public class SIPScheme extends ListScreen {

    @Override
    protected String[] labels() {
        return new String[]{"SIP Amount"};
    }

    /** The group of a row of this screen, or null when the row is not on it. */
    protected String key(Model_SIP m) {
        // The company match ignores case, and the scheme name becomes the group key, so all SIPs
        // of one scheme collapse into a single list row.
        return m.getCOMPANYNM().equalsIgnoreCase(pref.getString(Config.Company_Name, "")) ? m.getSCRIPNAME() : null;
    }

    protected void open(String key) {
        // The key is stored before the screen switch because SIPClient.key reads Config.Scrip_Name
        // to pick its rows.
        pref.edit().putString(Config.Scrip_Name, key).apply();
        UserMenuActivity.displayView(26);
    }

    @Override
    protected void load() {
        // A LinkedHashMap keeps groups in the order their first row appears in modelSip, and that
        // order fixes the list's row order.
        final Map<String, ArrayList<Model_SIP>> groups = new LinkedHashMap<>();
        long total = 0;
        for (Model_SIP m : SIP_Scheme.modelSip) {
            String k = key(m);
            if (k == null) continue;
            if (!groups.containsKey(k)) groups.put(k, new ArrayList<>());
            groups.get(k).add(m);
            // The header total covers every kept row across all groups, so it equals the sum of
            // the per-row amounts below.
            total += m.getAMOUNT();
        }
        inv.setText(Config.convert(total));
        final ArrayList<String> keys = new ArrayList<>(groups.keySet());
        nodata.setVisibility(keys.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(new RowAdapter() {
            @Override
            protected String[] row(int p) {
                // Each bind recomputes its group's sum and folio list. Example: amounts 1000 and
                // 2500 with folios A and B give the converted 3500, "Folio : A B" and "2 SIPs". A
                // group of one row instead shows that row's from and to dates.
                ArrayList<Model_SIP> rows = groups.get(keys.get(p));
                long amount = 0;
                StringBuilder folios = new StringBuilder("Folio :");
                for (Model_SIP m : rows) {
                    amount += m.getAMOUNT();
                    folios.append(" ").append(m.getFOLIO());
                }
                return new String[]{keys.get(p), Config.convert(amount), folios.toString(),
                        rows.size() == 1 ? rows.get(0).getFROMDT() + " - " + rows.get(0).getTODT() : rows.size() + " SIPs"};
            }

            @Override
            protected void onClick(int p) {
                // open receives the group key, so subclasses navigate with the same string that
                // labels the row.
                open(keys.get(p));
            }

            @Override
            public int getItemCount() {
                return keys.size();
            }
        });
    }
}
