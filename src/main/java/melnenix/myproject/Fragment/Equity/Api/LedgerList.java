package melnenix.myproject.Fragment.Equity.Api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Adapter.EquityReportAdapter;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.Fragment.Equity.Model.LedgerModel;

/** Fetches the ledger entries of (DistributorCode, clientcode, fromdate, todate) into Ledger's views. */
public class LedgerList extends AsyncTask<String, Void, String> {
    private Context c;
    private int[] status = {0};
    public static ArrayList<LedgerModel> ledgerModel = new ArrayList<>();

    public LedgerList(Context c) {
        this.c = c;
    }

    @Override
    protected String doInBackground(String... a) {
        return Config.post("https://www.app-service.example/webservice.asmx/" + Config.EQ_Ledger, status,
                "DistributorCode", a[0], "clientcode", a[1], "fromdate", a[2], "todate", a[3]);
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            if (response != null && status[0] != 200) {
                Config.Alert(c, status[0]);
            } else {
                ledgerModel.clear();
                JSONArray jaray = new JSONArray(response);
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
                Ledger.total.setText(Config.convertDouble(ledgerModel.size() > 0 ? ledgerModel.get(ledgerModel.size() - 1).getBalance() : 0));
                Ledger.list.setAdapter(new EquityReportAdapter(c, ledgerModel));
                Ledger.list.setVisibility(ledgerModel.size() > 0 ? View.VISIBLE : View.GONE);
                Ledger.nodata.setVisibility(ledgerModel.size() > 0 ? View.GONE : View.VISIBLE);
            }
            Ledger.progress.dismiss();
        } catch (Exception e) {
            Ledger.list.setVisibility(View.GONE);
            Ledger.nodata.setVisibility(View.VISIBLE);
            Ledger.progress.dismiss();
            Log.e("Error parssing Result", "LedgerList " + e);
        }
    }
}
