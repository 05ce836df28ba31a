/*
 * Binds SIP and STP instalment rows through the shared reminder adapter.
 */
package melnenix.myproject.FragmentCommon.Reminder.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.Reminder.Model.ReminderModel;
import melnenix.myproject.R;

/** SIP and STP instalments due: instalment and date. */
public class SIPAdapter extends ReminderAdapter {
    public SIPAdapter(Context c, ArrayList<ReminderModel> list) {
        // The instalment label and the shared due-on label head every row.
        super(c, list, R.string.reminder_instalment, R.string.reminder_due_on);
    }
}
