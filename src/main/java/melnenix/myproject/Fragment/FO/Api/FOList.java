/*
 * Posts the screen's web method with the client code, distributor code and date range on a
 * background thread. Back on the main thread it fills FOReport's static total, no-data and list
 * views. Each row's texts and its tap are handed back to the FOReport that started the task.
 */
package melnenix.myproject.Fragment.FO.Api;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;

import melnenix.myproject.Adapter.RowAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.FO.FOReport;

/** Loads a report list (params: method, client code, distributor code, from, to) into FOReport's statics. */
public class FOList extends AsyncTask<String, Void, String> {
    private final Activity ac;
    private final FOReport screen;
    /**
     * This one-slot array is passed to Config.post and read in onPostExecute as the response
     * status.
     */
    private final int[] status = new int[1];

    public FOList(Activity ac, FOReport screen) {
        this.ac = ac;
        this.screen = screen;
    }

    @Override
    protected String doInBackground(String... p) {
        return Config.post("https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + p[0], status,
                "userid", p[1], "DistributorCode", p[2], "fromdate", p[3], "todate", p[4]);
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed before the status check, so it also closes when the request
        // fails.
        FOReport.progress.dismiss();
        if (status[0] != 200) {
            Config.Alert(ac, status[0]);
            return;
        }
        // An answer that does not parse as a JSON array is treated as an empty list.
        JSONArray rows;
        try {
            rows = new JSONArray(result);
        } catch (Exception e) {
            rows = new JSONArray();
        }
        final JSONArray a = rows;
        FOReport.nodata.setVisibility(a.length() == 0 ? View.VISIBLE : View.GONE);
        // total is asked for only when the answer has rows, so a subclass may read the last row
        // without checking the length.
        String total = a.length() == 0 ? null : screen.total(a);
        FOReport.total.setVisibility(total == null ? View.GONE : View.VISIBLE);
        FOReport.total.setText(total);
        // The adapter reads each row by position from the captured array when that row is bound.
        FOReport.list.setAdapter(new RowAdapter() {
            @Override
            protected String[] row(int position) {
                return screen.row(a.optJSONObject(position));
            }

            @Override
            protected void onClick(int position) {
                screen.onRow(a.optJSONObject(position));
            }

            @Override
            public int getItemCount() {
                return a.length();
            }
        });
    }
}
