/*
 * Reads the In/Out group's words and the year bounds from prefs into statics, resets the running
 * total, and then starts GetTranList with the shared progress dialog. Only the first header cell
 * shows, captioned Total Amount.
 */
package melnenix.myproject.Fragment;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import melnenix.myproject.Webservice.GetTranList;

/** The transactions of the In/Out group in pref Match within the year in prefs fromyear/toyear (5). */
public class InOutSubDetail extends ListScreen {
    public static SimpleDateFormat format;
    public static String fromyear, toyear;
    public static Date fromyeardate, toyeardate, date;
    public static ArrayList<String> Match = new ArrayList<>();
    public static long total_amt_val;
    public static AppCompatTextView total_amt;

    @Override
    protected String[] labels() {
        return new String[]{"Total Amount"};
    }

    @Override
    protected void load() {
        // The total is written into the first header field, the one labels captions Total Amount.
        total_amt = inv;
        total_amt_val = 0;
        // A fresh list each run, so words from an earlier group do not carry over. The length
        // check matters because splitting an empty string yields one empty element, not none.
        Match = new ArrayList<>();
        if (pref.getString("Match", "").length() > 0)
            Match.addAll(Arrays.asList(pref.getString("Match", "").split(",")));
        fromyear = pref.getString("fromyear", "");
        toyear = pref.getString("toyear", "");
        start(new GetTranList(getActivity()));
    }
}
