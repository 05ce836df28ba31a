/*
 * Parses the capital gains reply into the static lots list, one entry per sold lot. It then shows
 * the per-member sums from group on LTCGDep's views. The lots stay in memory after the fetch.
 * LTCGScrip and LTCGReport call group on them again for the deeper levels without another request,
 * so those screens show whatever the last fetch left.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Adapter.EquityReportAdapter;
import melnenix.myproject.Fragment.Equity.LTCGDep;
import melnenix.myproject.Fragment.Equity.Model.LTCGModel;

/**
 * Fetches the sold lots of (DistributorCode, clientcode, fromdate, todate) with their gains, and
 * shows them summed by member in LTCGDep's views.
 */
public class LTCGList extends DateRangeList {
    public static ArrayList<LTCGModel> lots = new ArrayList<>();

    public LTCGList(Context c) {
        super(c, "https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.EQ_LTCG);
    }

    /** The lots summed by member (dep null), by scrip of member dep (scrip null), or those of dep and scrip. */
    public static ArrayList<LTCGModel> group(String dep, String scrip) {
        // A LinkedHashMap keeps groups in the order their first lot appears. With lots A/X gain
        // 10, A/Y 5 and B/X 3, group(null, null) gives A then B. group("A", null) gives X and Y
        // under member A. group("A", "X") gives only the first lot itself.
        LinkedHashMap<String, LTCGModel> sums = new LinkedHashMap<>();
        ArrayList<LTCGModel> rows = new ArrayList<>();
        for (LTCGModel lot : lots) {
            if (dep != null && !lot.getDepName().equals(dep)) continue;
            if (scrip != null) {
                if (lot.getScripName().equals(scrip)) rows.add(lot);
                // When a scrip is given, no sums are built and sums stays empty, so only the
                // matching raw lots are returned.
                continue;
            }
            String key = dep == null ? lot.getDepName() : lot.getScripName();
            LTCGModel sum = sums.get(key);
            if (sum == null) {
                sum = new LTCGModel();
                sum.setDepName(lot.getDepName());
                // At the member level, the scrip name of a sum row is left unset. Only per-scrip
                // sums get one.
                if (dep != null) sum.setScripName(key);
                sums.put(key, sum);
            }
            sum.add(lot);
        }
        rows.addAll(sums.values());
        return rows;
    }

    @Override
    protected int show(JSONArray jaray) {
        lots.clear();
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject obj = jaray.optJSONObject(i);
            LTCGModel m = new LTCGModel();
            m.setDepName(obj.optString("DepName"));
            m.setScripName(obj.optString("ScripName"));
            m.setBuyDate(obj.optString("BuyDate"));
            m.setSellDate(obj.optString("SellDate"));
            m.setTerm(obj.optString("Term"));
            m.setQty(obj.optDouble("Qty", 0));
            m.setBuyValue(obj.optDouble("BuyValue", 0));
            m.setSellValue(obj.optDouble("SellValue", 0));
            // Only the exact term "Long Term" books the gain as long term. Any other term,
            // including a missing one, counts as short term.
            if (m.getTerm().equals("Long Term"))
                m.setLTGain(obj.optDouble("Gain", 0));
            else
                m.setSTGain(obj.optDouble("Gain", 0));
            lots.add(m);
        }
        // The member sums are both shown and totalled, so the screen total equals the sum of all
        // lot gains.
        ArrayList<LTCGModel> rows = group(null, null);
        double sum = 0;
        for (LTCGModel m : rows) sum += m.getGain();
        LTCGDep.total.setText(Config.convertDouble(sum));
        LTCGDep.list.setAdapter(new EquityReportAdapter(c, rows, 0));
        return rows.size();
    }
}
