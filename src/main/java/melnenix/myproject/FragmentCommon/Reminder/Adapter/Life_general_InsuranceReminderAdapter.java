package melnenix.myproject.FragmentCommon.Reminder.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.Reminder.Model.ReminderModel;
import melnenix.myproject.R;

/** Life premiums and general insurance renewals due: premium and due date. */
public class Life_general_InsuranceReminderAdapter extends ReminderAdapter {
    public Life_general_InsuranceReminderAdapter(Context c, ArrayList<ReminderModel> list) {
        super(c, list, R.string.reminder_premium, R.string.reminder_due_on);
    }
}
