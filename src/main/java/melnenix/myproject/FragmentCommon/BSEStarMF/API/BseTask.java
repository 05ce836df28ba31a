/*
 * Sends one form POST per task to a web method and, on the UI thread, hands a 200 answer to the
 * subclass's done(). The constructor fixes the method and the form field names and shows the
 * progress dialog. doInBackground builds the form from the distributor code in preferences plus
 * the execute() arguments in key order. onPostExecute dismisses the dialog, then either alerts on
 * the status code or calls done(). Subclasses read args inside done() to start the next task in a
 * chain.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Progress;

/**
 * POST shared by the BSE tasks: DistributorCode (pref Client_ID) and the execute() arguments under the
 * given field names; on 200 the answer goes to done(), otherwise Config.Alert.
 */
public abstract class BseTask extends AsyncTask<String, Void, String> {
    protected Context c;
    protected SharedPreferences pref;
    private final String method;
    private final String[] keys;
    /**
     * Passed to Config.post and read back as status[0] in onPostExecute; it starts at 0, which
     * never counts as success.
     */
    private int[] status = {0};
    private String response;
    /** The task's parameters, for done(). */
    protected String[] args;

    public BseTask(Context c, String method, String... keys) {
        this.c = c;
        this.method = method;
        this.keys = keys;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();
    }

    @Override
    protected String doInBackground(String... param) {
        args = param;
        // The form holds two slots per key plus the leading DistributorCode pair. With keys
        // "PRT_CD", "ClientCode" and execute("P1"), it is [DistributorCode, id, PRT_CD, P1,
        // ClientCode, ""]; arguments past the last key are not sent.
        String[] form = new String[2 * keys.length + 2];
        form[0] = "DistributorCode";
        form[1] = pref.getString("Client_ID", "");
        for (int i = 0; i < keys.length; i++) {
            form[2 * i + 2] = keys[i];
            form[2 * i + 3] = i < param.length && param[i] != null ? param[i] : "";
        }
        response = Config.post("https://api.example/MobileApp/mobileapp.asmx/" + method, status, form);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Progress.DismissDialog();
        try {
            // A null answer and any exception thrown by done() both end in the log below, so no
            // alert is shown for them.
            if (response == null) throw new IllegalStateException("no answer");
            if (status[0] != 200)
                Config.Alert(c, status[0]);
            else
                done(response);
        } catch (Exception e) {
            Log.e("Error parssing Result", method + " " + e);
        }
    }

    protected abstract void done(String response) throws Exception;

    /** True while Purchase runs the recommended-fund order (menu 65 with pref SchemeDetailRecommendedFunds). */
    protected boolean recommended() {
        return pref.getInt("menu", 0) == 65 && pref.getString("SchemeDetailRecommendedFunds", "").length() > 0
                && melnenix.myproject.FragmentCommon.BSEStarMF.Purchase.fromRecommendedFund;
    }
}
