/*
 * Shows the ledger rows from the FO_Ledger method, each with its narration, side, balance and
 * date.
 */
package melnenix.myproject.Fragment.FO.Ledger;

import org.json.JSONArray;
import org.json.JSONObject;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FO.FOReport;

/** The client's F&O ledger between the from and to dates with the running balance. */
public class LedgerFragment extends FOReport {
    @Override
    protected String method() {
        return Config.FO_Ledger;
    }

    @Override
    public String[] row(JSONObject o) {
        double debit = o.optDouble("Debit"), credit = o.optDouble("Credit");
        // A positive debit shows as Dr with the debit amount; anything else shows Cr with the
        // credit. For example, debit 0 and credit 500 give Cr with 500.
        return new String[]{o.optString("Narration"), debit > 0 ? "Dr " + Config.convertDouble(debit) : "Cr " + Config.convertDouble(credit),
                "Balance " + Config.convertDouble(o.optDouble("Balance")), o.optString("Date")};
    }

    @Override
    public String total(JSONArray rows) {
        // The last row's balance is taken as the closing balance.
        return "Closing balance : " + Config.convertDouble(rows.optJSONObject(rows.length() - 1).optDouble("Balance"));
    }
}
