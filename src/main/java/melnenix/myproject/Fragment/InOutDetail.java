package melnenix.myproject.Fragment;

import java.util.Calendar;

import melnenix.myproject.Adapter.RowAdapter;
import melnenix.myproject.Custom.FiscalDate;
import melnenix.myproject.UserMenuActivity;

/** The current and four earlier financial years (4); a year opens its transactions. */
public class InOutDetail extends ListScreen {

    @Override
    protected String[] labels() {
        return new String[0];
    }

    @Override
    protected void load() {
        final int start = Integer.parseInt(new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-")[0]);
        list.setAdapter(new RowAdapter() {
            @Override
            protected String[] row(int p) {
                return new String[]{(start - p) + "-" + (start - p + 1), "", "01/04/" + (start - p) + " to 31/03/" + (start - p + 1), ""};
            }

            @Override
            protected void onClick(int p) {
                // GetTranList keeps dates strictly between the two, so these are the days around the year
                pref.edit().putString("Year", (start - p) + "-" + (start - p + 1))
                        .putString("fromyear", "31/03/" + (start - p)).putString("toyear", "01/04/" + (start - p + 1)).apply();
                UserMenuActivity.displayView(5);
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
    }
}
