/*
 * Runs one date-range report request off the main thread and passes the reply to a subclass.
 * doInBackground posts four positional arguments. onPostExecute checks the status left in
 * status[0], then calls show to fill the total and adapter. It then toggles the list and no-data
 * views by the returned row count. The views are static fields of DateWiseTranscation, which
 * LTCGDep and Ledger inherit, so all three screens share them.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.DateWiseTranscation;

/** Posts (DistributorCode, clientcode, fromdate, todate) to a url and shows the answer in the date screens' views. */
public abstract class DateRangeList extends AsyncTask<String, Void, String> {
    protected Context c;
    private String url;
    /**
     * A one-element array, so Config.post can write the status back where this task reads it.
     */
    private int[] status = {0};

    protected DateRangeList(Context c, String url) {
        this.c = c;
        this.url = url;
    }

    /** Reads the rows, sets the total and the list's adapter; returns the row count. */
    protected abstract int show(JSONArray jaray);

    @Override
    protected String doInBackground(String... a) {
        return Config.post(url, status, "DistributorCode", a[0], "clientcode", a[1], "fromdate", a[2], "todate", a[3]);
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            // On a non-200 status, an alert is shown and the list views are left as they were.
            // Only the dialog is dismissed.
            if (status[0] != 200) {
                Config.Alert(c, status[0]);
            } else {
                int n = show(new JSONArray(response));
                DateWiseTranscation.list.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
                DateWiseTranscation.nodata.setVisibility(n > 0 ? View.GONE : View.VISIBLE);
            }
            DateWiseTranscation.progress.dismiss();
        } catch (Exception e) {
            DateWiseTranscation.list.setVisibility(View.GONE);
            DateWiseTranscation.nodata.setVisibility(View.VISIBLE);
            DateWiseTranscation.progress.dismiss();
            Log.e("Error parssing Result", getClass().getSimpleName() + " " + e);
        }
    }
}
