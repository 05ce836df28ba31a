/*
 * Reloads the static AMC list from the array answer. When recommended() holds and the list
 * contains Purchase.amc_name_text, it writes that AMC into the Purchase field and starts
 * GetSchemeBse for it.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;

import org.json.JSONArray;

/** All AMCs; in the recommended-fund purchase the recommended AMC is picked and its schemes loaded. */
public class GetAMCBse extends BseTask {
    public static ArrayList<String> AMC = new ArrayList<>();

    public GetAMCBse(Context c) {
        super(c, Config.GetAMCBse);
    }

    @Override
    protected void done(String response) throws Exception {
        AMC.clear();
        JSONArray jaray = new JSONArray(response);
        for (int i = 0; i < jaray.length(); i++) AMC.add(jaray.optJSONObject(i).optString("AMC"));
        // If the recommended AMC is absent from the list, the chain stops here and the field keeps
        // its text.
        if (recommended() && AMC.contains(Purchase.amc_name_text)) {
            Purchase.amc_name.setText(Purchase.amc_name_text);
            new GetSchemeBse(c).execute(Purchase.amc_name_text);
        }
    }
}
