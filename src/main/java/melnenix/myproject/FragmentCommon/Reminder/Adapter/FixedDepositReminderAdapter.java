/*
 * Binds fixed-deposit maturity rows through the shared reminder row adapter; it supplies only its
 * two label strings.
 */
package melnenix.myproject.FragmentCommon.Reminder.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.Reminder.Model.ReminderModel;
import melnenix.myproject.R;

/** Fixed deposits maturing: maturity amount and date. */
public class FixedDepositReminderAdapter extends ReminderAdapter {
    public FixedDepositReminderAdapter(Context c, ArrayList<ReminderModel> list) {
        // The base constructor resolves these ids through c once, so they must be string
        // resources.
        super(c, list, R.string.reminder_maturity_amount, R.string.reminder_matures_on);
    }
}
