/*
 * Parses the ledger reply into the static ledgerModel list and shows it at the adapter's default
 * level. The total is the balance of the final row.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Adapter.EquityReportAdapter;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.Fragment.Equity.Model.LedgerModel;

/** Fetches the ledger entries of (DistributorCode, clientcode, fromdate, todate) into Ledger's views. */
public class LedgerList extends DateRangeList {
    public static ArrayList<LedgerModel> ledgerModel = new ArrayList<>();

    public LedgerList(Context c) {
        super(c, "https://www.app-service.example/webservice.asmx/" + Config.EQ_Ledger);
    }

    @Override
    protected int show(JSONArray jaray) {
        ledgerModel.clear();
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject obj = jaray.optJSONObject(i);
            LedgerModel m = new LedgerModel();
            m.setDate(obj.optString("Date"));
            m.setNarration(obj.optString("Narration"));
            m.setDebit(obj.optDouble("Debit", 0));
            m.setCredit(obj.optDouble("Credit", 0));
            m.setBalance(obj.optDouble("Balance", 0));
            ledgerModel.add(m);
        }
        // The total is the last row's running balance, not a sum, and it is 0 when there are no
        // rows. Rows with balances 1000 and then 750 show 750.
        Ledger.total.setText(Config.convertDouble(ledgerModel.size() > 0 ? ledgerModel.get(ledgerModel.size() - 1).getBalance() : 0));
        Ledger.list.setAdapter(new EquityReportAdapter(c, ledgerModel));
        return ledgerModel.size();
    }
}
