package melnenix.myproject.Custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Subscription end date check: the server sends each account's enddate as dd/MM/yyyy.
 */
public class TestDate {

    /** True when enddate is a valid date later than today; a missing or unreadable date is false. */
    public static boolean isAfterToday(String enddate) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setLenient(false);
        try {
            Date end = format.parse(enddate);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return end.after(today.getTime());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
