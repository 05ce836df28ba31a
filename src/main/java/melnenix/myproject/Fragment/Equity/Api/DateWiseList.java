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
import melnenix.myproject.Fragment.Equity.DateWiseTranscation;
import melnenix.myproject.Fragment.Equity.Model.EquityTranModel;

/** Fetches the equity transactions of (DistributorCode, clientcode, fromdate, todate) into DateWiseTranscation's views. */
public class DateWiseList extends AsyncTask<String, Void, String> {
    private Context c;
    private int[] status = {0};
    public static ArrayList<EquityTranModel> tranModel = new ArrayList<>();

    public DateWiseList(Context c) {
        this.c = c;
    }

    @Override
    protected String doInBackground(String... a) {
        return Config.post("https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.EQ_DateWise, status,
                "DistributorCode", a[0], "clientcode", a[1], "fromdate", a[2], "todate", a[3]);
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            if (response != null && status[0] != 200) {
                Config.Alert(c, status[0]);
            } else {
                tranModel.clear();
                double sum = 0;
                JSONArray jaray = new JSONArray(response);
                for (int i = 0; i < jaray.length(); i++) {
                    JSONObject obj = jaray.optJSONObject(i);
                    EquityTranModel m = new EquityTranModel();
                    m.setDate(obj.optString("Date"));
                    m.setDepName(obj.optString("DepName"));
                    m.setScripName(obj.optString("ScripName"));
                    m.setType(obj.optString("Type"));
                    m.setQty(obj.optDouble("Qty", 0));
                    m.setRate(obj.optDouble("Rate", 0));
                    m.setAmount(obj.optDouble("Amount", 0));
                    sum += m.getAmount();
                    tranModel.add(m);
                }
                DateWiseTranscation.total.setText(Config.convertDouble(sum));
                DateWiseTranscation.list.setAdapter(new EquityReportAdapter(c, tranModel));
                DateWiseTranscation.list.setVisibility(tranModel.size() > 0 ? View.VISIBLE : View.GONE);
                DateWiseTranscation.nodata.setVisibility(tranModel.size() > 0 ? View.GONE : View.VISIBLE);
            }
            DateWiseTranscation.progress.dismiss();
        } catch (Exception e) {
            DateWiseTranscation.list.setVisibility(View.GONE);
            DateWiseTranscation.nodata.setVisibility(View.VISIBLE);
            DateWiseTranscation.progress.dismiss();
            Log.e("Error parssing Result", "DateWiseList " + e);
        }
    }
}
