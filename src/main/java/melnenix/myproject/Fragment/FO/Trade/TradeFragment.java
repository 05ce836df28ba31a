/*
 * Lists trades from FO_Trade with the contract, value, side, quantity at price, and date.
 */
package melnenix.myproject.Fragment.FO.Trade;

import org.json.JSONObject;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FO.FOReport;

/** The client's F&O trades between the from and to dates. */
public class TradeFragment extends FOReport {
    @Override
    protected String method() {
        return Config.FO_Trade;
    }

    @Override
    public String[] row(JSONObject o) {
        // A BuySell of "B" in any case reads Buy; every other value reads Sell.
        return new String[]{o.optString("Contract"), Config.convertDouble(o.optDouble("Value")),
                (o.optString("BuySell").equalsIgnoreCase("B") ? "Buy " : "Sell ") + o.optLong("Qty") + " @ "
                        + Config.convertDouble(o.optDouble("Price")), o.optString("Date")};
    }
}
