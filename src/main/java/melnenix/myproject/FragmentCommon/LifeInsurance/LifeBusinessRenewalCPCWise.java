/*
 * The life report list, with a date range, a search box and one row per group. On the first
 * opening after a menu choice, marked by the Life_Business_Renewal_Menu_by_API flag, it sets the
 * range from the first of this month through today and starts a Life_Business_Renewal request. On
 * any other opening it restores the saved dates and shows the cached groups. The request task
 * reads the grouping from the static Business_Renewal_Menu_by and draws into the static rview and
 * NoDataFound, so this fragment must build its view before results arrive. Search and date changes
 * both work on the task's shared static lists.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.LifeInsurance.Adapter.LifeBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.LifeInsurance.Api.Life_Business_Renewal;
import melnenix.myproject.FragmentCommon.LifeInsurance.Model.Life_ModelTypeWiseList;
import melnenix.myproject.R;

/** Life business (49) or renewal (50) report grouped by Life_Business_Renewal_Menu_by, like GIBusinessRenewalCPCWise. */
public class LifeBusinessRenewalCPCWise extends Fragment {
    /**
     * Static so that the request task and this fragment share the same views. They point at the
     * most recently created view.
     */
    public static EditText from_date, to_date;
    public static RecyclerView rview;
    public static AppCompatTextView To, TitleName, NoDataFound;
    /**
     * Read by Life_Business_Renewal while grouping, so onCreateView sets it from preferences
     * before any fetch starts.
     */
    public static int Business_Renewal_Menu_by = 0;
    private AppCompatEditText Search;
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_business_renewal, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Business_Renewal_Menu_by = pref.getInt("Life_Business_Renewal_Menu_by", 0);
        LinearLayout Title = root.findViewById(R.id.Title);
        root.findViewById(R.id.Date).setVisibility(View.VISIBLE);
        root.findViewById(R.id.SearchLayout).setVisibility(View.VISIBLE);
        Title.setVisibility(View.VISIBLE);
        from_date = root.findViewById(R.id.from_date);
        to_date = root.findViewById(R.id.to_date);
        Search = root.findViewById(R.id.Search);
        rview = root.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        To = root.findViewById(R.id.To);
        TitleName = root.findViewById(R.id.TitleName);
        NoDataFound = root.findViewById(R.id.NoDataFound);
        int label = Color.parseColor(pref.getString("LabelColor", "#FFFFFF"));
        Title.setBackgroundColor(label);
        NoDataFound.setTextColor(label);
        To.setTextColor(label);
        // Only the values 0 to 2 have titles. Any other stored value leaves the layout's own
        // title.
        if (Business_Renewal_Menu_by >= 0 && Business_Renewal_Menu_by <= 2)
            TitleName.setText(new String[]{"Client Name", "Policy Name", "Company Name"}[Business_Renewal_Menu_by]);
        if (pref.getBoolean("Life_Business_Renewal_Menu_by_API", false)) {
            // Cleared at once, so returning to this screen, for example from the detail screens,
            // restores the saved state rather than fetching again.
            pref.edit().putBoolean("Life_Business_Renewal_Menu_by_API", false).apply();
            to_date.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            // Replacing the two day digits of today's date with 01 gives the first day of the
            // current month in the same dd/MM/yyyy form.
            from_date.setText("01" + to_date.getText().toString().substring(2));
            fetch();
        } else {
            from_date.setText(pref.getString("Life_CPC_FromDate", ""));
            to_date.setText(pref.getString("Life_CPC_ToDate", ""));
            // An empty query keeps every cached group, since every string contains the empty
            // string.
            filter("");
        }
        from_date.setOnClickListener(v -> showDatePicker(from_date));
        to_date.setOnClickListener(v -> showDatePicker(to_date));
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased here and group names are lowercased in filter, so
                // matching ignores case.
                filter(s.toString().toLowerCase());
            }
        });
        return root;
    }

    /**
     * For any stored menu code other than 49 or 50, nothing is sent. The arguments follow the
     * task's params order: distributor, from, to, client code for User logins only, method, then
     * ARB client type and code for ARB logins only.
     */
    private void fetch() {
        int menu = pref.getInt("Life_Business_Renewal_Menu", 0);
        String type = pref.getString(Config.Login_Type, "");
        boolean arb = type.equals("ARB");
        if (menu == 49 || menu == 50)
            new Life_Business_Renewal(getActivity()).execute(pref.getString("Client_ID", ""), from_date.getText().toString().trim(),
                    to_date.getText().toString().trim(), type.equals("User") ? pref.getString("ClientCd", "") : "",
                    menu == 49 ? Config.Life_Business : Config.Life_Renewal_List,
                    arb ? pref.getString(Config.ARB_ClientType, "") : "", arb ? pref.getString(Config.ARB_ClientCd, "") : "");
    }

    /**
     * Rebuilds the displayed list from the full copy, keeping groups whose lowercased name or
     * plain total digits contain q. For example, a total of 12500 matches the query 250. The copy
     * is never changed, so clearing the query restores every group.
     */
    private void filter(String q) {
        Life_Business_Renewal.modelTypeWiseList.clear();
        for (Life_ModelTypeWiseList m : Life_Business_Renewal.copyModelTypeWiseList)
            if (m.getName().toLowerCase().contains(q) || ("" + m.getTotal()).contains(q))
                Life_Business_Renewal.modelTypeWiseList.add(m);
        boolean rows = Life_Business_Renewal.modelTypeWiseList.size() > 0;
        // A new adapter on the refilled list replaces the old one.
        Life_Business_Renewal.adp = new LifeBusinessRenewalCPCListAdapter(getActivity(), Life_Business_Renewal.modelTypeWiseList);
        rview.setAdapter(Life_Business_Renewal.adp);
        rview.setVisibility(rows ? View.VISIBLE : View.GONE);
        NoDataFound.setVisibility(rows ? View.GONE : View.VISIBLE);
    }

    /** Opens a picker on the field's date; from may not pass to (or today), to may not precede from. Closing it refetches. */
    private void showDatePicker(EditText field) {
        Calendar calendar = Calendar.getInstance();
        // An empty field opens the picker on today, otherwise on the field's parsed date.
        if (field.length() > 0) calendar.setTimeInMillis(PDate(field.getText().toString()));
        // DatePickerDialog months start at 0, hence m + 1, and the format matches the dd/MM/yyyy
        // pattern that PDate parses.
        DatePickerDialog picker = new DatePickerDialog(getActivity(), (view, y, m, d) -> field.setText(String.format(Locale.ENGLISH, "%02d/%02d/%d", d, m + 1, y)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (field == from_date)
            picker.getDatePicker().setMaxDate(to_date.length() == 0 ? new Date().getTime() : PDate(to_date.getText().toString()));
        else if (from_date.length() > 0)
            picker.getDatePicker().setMinDate(PDate(from_date.getText().toString()));
        // The dismiss listener also fires on a cancel, so every close sends a request with the
        // fields as they are.
        picker.setOnDismissListener(dialog -> fetch());
        picker.show();
    }

    /**
     * Parses dd/MM/yyyy into epoch milliseconds. Text that fails to parse counts as the current
     * time, so a bad field falls back to today.
     */
    private long PDate(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(date).getTime();
        } catch (ParseException e) {
            return new Date().getTime();
        }
    }
}
