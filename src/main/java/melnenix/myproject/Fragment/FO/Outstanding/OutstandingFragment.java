/*
 * Lists open positions from FO_Outstanding: the contract, MTM profit/loss, net quantity at average
 * price with the last price, and expiry.
 */
package melnenix.myproject.Fragment.FO.Outstanding;

import org.json.JSONArray;
import org.json.JSONObject;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FO.FOReport;

/** The client's open futures and options positions with their mark-to-market P/L. */
public class OutstandingFragment extends FOReport {
    @Override
    protected String method() {
        return Config.FO_Outstanding;
    }

    /**
     * This hides the date fields, but load still sends the default dates.
     */
    @Override
    protected boolean dated() {
        return false;
    }

    @Override
    public String[] row(JSONObject o) {
        return new String[]{o.optString("Contract"), "P/L " + Config.convertDouble(o.optDouble("MTM")),
                "Net qty " + o.optLong("NetQty") + " @ " + Config.convertDouble(o.optDouble("AvgPrice"))
                        + "  LTP " + Config.convertDouble(o.optDouble("LastPrice")), "Expiry " + o.optString("Expiry")};
    }

    @Override
    public String total(JSONArray rows) {
        double sum = 0;
        // Sums MTM over all rows; for example, 1200 and -300 give a Total P/L of 900.
        for (int i = 0; i < rows.length(); i++) sum += rows.optJSONObject(i).optDouble("MTM");
        return "Total P/L : " + Config.convertDouble(sum);
    }
}
