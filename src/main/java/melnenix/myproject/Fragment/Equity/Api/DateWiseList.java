/*
 * Parses the transaction reply into the static tranModel list, sums the amounts into the screen
 * total and attaches an EquityReportAdapter at its default level. The list is cleared and refilled
 * on each run, and the adapter holds that same list object.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Adapter.EquityReportAdapter;
import melnenix.myproject.Fragment.Equity.DateWiseTranscation;
import melnenix.myproject.Fragment.Equity.Model.EquityTranModel;

/** Fetches the equity transactions of (DistributorCode, clientcode, fromdate, todate) into DateWiseTranscation's views. */
public class DateWiseList extends DateRangeList {
    public static ArrayList<EquityTranModel> tranModel = new ArrayList<>();

    public DateWiseList(Context c) {
        super(c, "https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.EQ_DateWise);
    }

    @Override
    protected int show(JSONArray jaray) {
        // The list is static, so without this clear a second run would append to the rows of the
        // first.
        tranModel.clear();
        double sum = 0;
        for (int i = 0; i < jaray.length(); i++) {
            JSONObject obj = jaray.optJSONObject(i);
            EquityTranModel m = new EquityTranModel();
            m.setDate(obj.optString("Date"));
            m.setDepName(obj.optString("DepName"));
            m.setScripName(obj.optString("ScripName"));
            m.setType(obj.optString("Type"));
            m.setQty(obj.optDouble("Qty", 0));
            m.setRate(obj.optDouble("Rate", 0));
            // A missing amount counts as 0. Amounts 1000 and 250.5 give a total of 1250.5.
            m.setAmount(obj.optDouble("Amount", 0));
            sum += m.getAmount();
            tranModel.add(m);
        }
        DateWiseTranscation.total.setText(Config.convertDouble(sum));
        DateWiseTranscation.list.setAdapter(new EquityReportAdapter(c, tranModel));
        return tranModel.size();
    }
}
