package melnenix.myproject.FragmentCommon.Reminder.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.Reminder.Model.ReminderModel;
import melnenix.myproject.R;

/** Clients' birthdays: the mobile number, the age turned and the day. */
public class BirthDateAdapter extends ReminderAdapter {
    public BirthDateAdapter(Context c, ArrayList<ReminderModel> list) {
        super(c, list, R.string.reminder_turns, R.string.reminder_birthday_on);
    }
}
