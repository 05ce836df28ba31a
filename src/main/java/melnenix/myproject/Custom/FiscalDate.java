package melnenix.myproject.Custom;

import java.util.Calendar;

/**
 * Indian financial year (April to March) of a date.
 */
public class FiscalDate {

    /** "YYYY-YYYY" of the financial year holding the date, e.g. 2024-2025 for 10 Feb 2025. */
    public String displayFinancialDate(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int start = calendar.get(Calendar.MONTH) >= Calendar.APRIL ? year : year - 1;
        return start + "-" + (start + 1);
    }
}
