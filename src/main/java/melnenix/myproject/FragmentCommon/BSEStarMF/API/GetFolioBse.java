/*
 * Reads an object answer: its FOLIONO array replaces the static folio list. Its limit fields go
 * into the static fields of Purchase or Redemption, chosen by the fifth execute argument compared
 * ignoring case. A Purchase run also writes the limits as text into AmountDisplay and makes it
 * visible; any other value of that argument only refreshes the folios.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Folios of party p0 / BSE client p1 in AMC p2, scheme p3, and that scheme's order limits, which go into the
 * screen named by p4 (Purchase or Redemption).
 */
public class GetFolioBse extends BseTask {
    public static ArrayList<String> FOLIONO = new ArrayList<>();

    public GetFolioBse(Context c) {
        super(c, Config.GetFolioBse, "PRT_CD", "ClientCode", "AMC", "SchemeCode", "Type");
    }

    @Override
    protected void done(String response) throws Exception {
        FOLIONO.clear();
        JSONObject jobj = new JSONObject(response);
        JSONArray jaray = jobj.optJSONArray("FOLIONO");
        // A missing FOLIONO array leaves the folio list empty instead of failing.
        for (int i = 0; jaray != null && i < jaray.length(); i++) FOLIONO.add(jaray.optString(i));
        if (args[4].equalsIgnoreCase("Purchase")) {
            // The cast truncates, so 499.99 becomes 499, and a missing field gives 0.
            Purchase.min = (int) jobj.optDouble("Minimum_Purchase_Amount", 0);
            Purchase.max = (int) jobj.optDouble("Maximum_Purchase_Amount", 0);
            Purchase.Multiple = jobj.optDouble("Purchase_Amount_Multiple", 0);
            Purchase.Additional_Purchase_Amount_Multiple = jobj.optDouble("Additional_Purchase_Amount_Multiple", 0);
            // Max is shown only when positive. Min 500 with max 0 gives "Min 500, in multiples of
            // " followed by the multiple's text from Config.convertDouble with its commas removed.
            Purchase.AmountDisplay.setText("Min " + Purchase.min + (Purchase.max > 0 ? ", Max " + Purchase.max : "")
                    + ", in multiples of " + Config.convertDouble(Purchase.Multiple).replace(",", ""));
            Purchase.AmountDisplay.setVisibility(View.VISIBLE);
        } else if (args[4].equalsIgnoreCase("Redemption")) {
            Redemption.Redemption_Amount_Minimum = jobj.optDouble("Redemption_Amount_Minimum", 0);
            Redemption.Redemption_Amount_Maximum = jobj.optDouble("Redemption_Amount_Maximum", 0);
            Redemption.Multiple = jobj.optDouble("Redemption_Amount_Multiple", 0);
            Redemption.Minimum_Redemption_Qty = jobj.optDouble("Minimum_Redemption_Qty", 0);
            Redemption.Maximum_Redemption_Qty = jobj.optDouble("Maximum_Redemption_Qty", 0);
        }
    }
}
