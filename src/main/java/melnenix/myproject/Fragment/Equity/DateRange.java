package melnenix.myproject.Fragment.Equity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import melnenix.myproject.Custom.FiscalDate;

/**
 * From/to date fields (dd/MM/yyyy) of the equity reports, set to the current financial year. Their
 * pickers bound each other as the business screens do (from never after to, neither past today
 * while to is empty), and every picker dismissal runs the report again.
 */
public class DateRange {

    public static void attach(Context c, EditText from, EditText to, Runnable onChange) {
        from.setText("01/04/" + new FiscalDate().displayFinancialDate(Calendar.getInstance()).substring(0, 4));
        to.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()));
        from.setOnClickListener(v -> pick(c, from, to, true, onChange));
        to.setOnClickListener(v -> pick(c, to, from, false, onChange));
    }

    private static void pick(Context c, EditText field, EditText other, boolean isFrom, Runnable onChange) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis(field.getText().toString()));
        DatePickerDialog picker = new DatePickerDialog(c, (view, y, m, d) ->
                field.setText(String.format(Locale.ENGLISH, "%02d/%02d/%d", d, m + 1, y)),
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        if (isFrom)
            picker.getDatePicker().setMaxDate(other.length() > 0 ? millis(other.getText().toString()) : new Date().getTime());
        else if (other.length() > 0)
            picker.getDatePicker().setMinDate(millis(other.getText().toString()));
        picker.setOnDismissListener(dialog -> onChange.run());
        picker.show();
    }

    /** dd/MM/yyyy as epoch milliseconds; now when the text does not parse. */
    static long millis(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(date).getTime();
        } catch (Exception e) {
            return new Date().getTime();
        }
    }
}
