/*
 * Reuses the LTCGScrip screen for one member's lots of one scrip. rows asks group for the raw
 * lots, and level 2 shows dates, quantity and values with no tap.
 */
package melnenix.myproject.Fragment.Equity;

import android.content.SharedPreferences;

import java.util.ArrayList;

import melnenix.myproject.Fragment.Equity.Api.LTCGList;
import melnenix.myproject.Fragment.Equity.Model.LTCGModel;

/** The sold lots of scrip LTCGScripName of member LTCGDepName (menu 57). */
public class LTCGReport extends LTCGScrip {

    @Override
    protected ArrayList<LTCGModel> rows(SharedPreferences pref) {
        return LTCGList.group(pref.getString("LTCGDepName", ""), pref.getString("LTCGScripName", ""));
    }

    @Override
    protected int level() {
        return 2;
    }
}
