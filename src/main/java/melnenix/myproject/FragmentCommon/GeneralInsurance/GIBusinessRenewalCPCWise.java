/*
 * A fragment that lists general insurance business or renewal totals for a date range, with a text
 * search over the loaded rows. onCreateView fills the range either with the current month so far
 * (when the "Business_Renewal_Menu_by_API" preference is set) or with the stored
 * CPC_FromDate/CPC_ToDate values. It starts a GI_Business_Renewal task only in the first case, and
 * otherwise shows the list already held in GI_Business_Renewal.modelTypeWiseList. Tapping either
 * date opens a bounded DatePickerDialog, and closing it starts the task again with the current
 * range. The views, the list and the adapter are shared through static fields.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance;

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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter.GIBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Api.GI_Business_Renewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;
import melnenix.myproject.R;

/**
 * Views are kept in static fields, so they point to the most recently created instance's views.
 */
public class GIBusinessRenewalCPCWise extends Fragment {
    private LinearLayout Date,Title,SearchLayout;
    /**
     * Both fields hold text in dd/MM/yyyy form, which showDatePicker and PDate parse back.
     */
    public static EditText from_date, to_date;
    private Calendar calendar;
    private int year, month, day;
    private AppCompatEditText Search;
    public static RecyclerView rview;
    private SharedPreferences pref;
    public static AppCompatTextView To,TitleName,NoDataFound;
    /**
     * Selects the header label in onCreateView: 0 gives "Client Name", 1 "Policy Name", 2 "Company
     * Name".
     */
    public static int Business_Renewal_Menu_by=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_business_renewal, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read again on each onCreateView, so the header follows the current preference value.
        Business_Renewal_Menu_by = pref.getInt("Business_Renewal_Menu_by",0);
        Date = root.findViewById(R.id.Date);
        Title = root.findViewById(R.id.Title);
        SearchLayout = root.findViewById(R.id.SearchLayout);
        Date.setVisibility(View.VISIBLE);
        Title.setVisibility(View.VISIBLE);
        SearchLayout.setVisibility(View.VISIBLE);
        from_date = root.findViewById(R.id.from_date);
        to_date = root.findViewById(R.id.to_date);
        Search = root.findViewById(R.id.Search);
        rview = root.findViewById(R.id.rview);
        rview.setLayoutManager(new LinearLayoutManager(getActivity()));
        To = root.findViewById(R.id.To);
        TitleName = root.findViewById(R.id.TitleName);
        NoDataFound = root.findViewById(R.id.NoDataFound);
        // LabelColor defaults to white; Color.parseColor throws IllegalArgumentException if the
        // stored string is not a valid colour.
        Title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        // Captures today; year, month and day become the picker's starting date when a field is
        // empty, and month is zero-based.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // This flag marks a fresh entry that needs a default range and a fetch.
        if (pref.getBoolean("Business_Renewal_Menu_by_API",false)) {
            // Default range: first day of the current month up to today
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Month is zero-based, so index 2 becomes "3", is padded to "03", and from_date reads
            // 01/03/ followed by the year.
            String current_month = (month + 1) + "";
            String padded_month = current_month.length() == 1 ? "0" + current_month : current_month;
            from_date.setText("01/" + padded_month + "/" + year);
            to_date.setText(sdf.format(calendar.getTime()));
        } else {
            // Restores the previously stored range; a missing key leaves the field empty.
            from_date.setText(pref.getString("CPC_FromDate",""));
            to_date.setText(pref.getString("CPC_ToDate",""));
        }
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker("from_date");
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker("to_date");
            }
        });
        // The flag is cleared before the fetch so a later onCreateView takes the cached-list
        // branch instead of requesting again.
        if (pref.getBoolean("Business_Renewal_Menu_by_API",false)) {
            pref.edit().putBoolean("Business_Renewal_Menu_by_API",false).apply();
            // User logins use menu codes 42/43 and send ClientCd as the fourth argument; ARB
            // logins use 27/28 and send the ARB client type and code as the last two; all others
            // use 27/28 with blanks. Any other menu code sends no request.
            if (pref.getString(Config.Login_Type,"").equals("User")) {
                if (pref.getInt("Business_Renewal_Menu",0)==42) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),pref.getString("ClientCd",""),Config.GI_Business,"","");
                } else if (pref.getInt("Business_Renewal_Menu",0)==43) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),pref.getString("ClientCd",""),Config.GI_Renewal_List,"","");
                }
            } else if (pref.getString(Config.Login_Type,"").equals("ARB")) {
                if (pref.getInt("Business_Renewal_Menu",0)==27) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),"",Config.GI_Business,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""));
                } else if (pref.getInt("Business_Renewal_Menu",0)==28) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),"",Config.GI_Renewal_List,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""));
                }
            } else {
                if (pref.getInt("Business_Renewal_Menu",0)==27) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),"",Config.GI_Business,"","");
                } else if (pref.getInt("Business_Renewal_Menu",0)==28) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),"",Config.GI_Renewal_List,"","");
                }
            }
        } else if (GI_Business_Renewal.modelTypeWiseList.size()>0){
            // The adapter is stored in the shared static field so other code working on
            // GI_Business_Renewal reaches the same instance.
            GI_Business_Renewal.adp = new GIBusinessRenewalCPCListAdapter(getActivity(), GI_Business_Renewal.modelTypeWiseList);
            rview.setAdapter(GI_Business_Renewal.adp);
            rview.setVisibility(View.VISIBLE);
            NoDataFound.setVisibility(View.GONE);
        } else {
            rview.setVisibility(View.GONE);
            NoDataFound.setVisibility(View.VISIBLE);
        }

        // A value outside 0 to 2 leaves the header text from the layout unchanged.
        if (Business_Renewal_Menu_by==0){
            TitleName.setText("Client Name");
        } else if (Business_Renewal_Menu_by==1){
            TitleName.setText("Policy Name");
        } else if (Business_Renewal_Menu_by==2){
            TitleName.setText("Company Name");
        }
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The visible list is emptied and rebuilt from copyModelTypeWiseList, which serves
                // as the unfiltered source on every keystroke.
                GI_Business_Renewal.modelTypeWiseList.clear();
                // Matching is a case-insensitive substring test on the name or on the total's
                // string form, so typing "12" keeps a row whose total is 1200.
                String filterData=Search.getText().toString().toLowerCase();
                GI_ModelTypeWiseList model;
                for (int i=0;i<GI_Business_Renewal.copyModelTypeWiseList.size();i++){
                    model = GI_Business_Renewal.copyModelTypeWiseList.get(i);
                    // An empty search box copies every row back, restoring the full list.
                    if (Search.getText().length()>0){
                        if (model.getName().toLowerCase().contains(filterData) || (""+model.getTotal()).toLowerCase().contains(filterData)){
                            GI_Business_Renewal.modelTypeWiseList.add(model);
                        }
                    }else {
                        GI_Business_Renewal.modelTypeWiseList.add(model);
                    }
                }
                // A new adapter is built after each change, and the "no data" view replaces the
                // list when nothing matches.
                if (GI_Business_Renewal.modelTypeWiseList.size()>0){
                    GI_Business_Renewal.adp = new GIBusinessRenewalCPCListAdapter(getActivity(), GI_Business_Renewal.modelTypeWiseList);
                    rview.setAdapter(GI_Business_Renewal.adp);
                    rview.setVisibility(View.VISIBLE);
                    NoDataFound.setVisibility(View.GONE);
                }else {
                    NoDataFound.setVisibility(View.VISIBLE);
                    rview.setVisibility(View.GONE);
                }
            }
        });
        return root;
    }

    /**
     * The tag chooses which field the picked date is written to and which bound is applied:
     * from_date may not go past to_date (or today when to_date is empty), and to_date may not go
     * before from_date.
     */
    private void showDatePicker(String tag) {
        DatePickerDialog.OnDateSetListener datePickerListener = (view, selectedYear, selectedMonth, selectedDay) -> {

            try {
                // Updates the shared calendar only; the year, month and day fields used as
                // defaults keep the values set in onCreateView.
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DATE, selectedDay);

                // Pads single-digit days, so 5 becomes "05", to match the dd/MM/yyyy format PDate
                // parses.
                String selected_day = selectedDay + "";
                if (selected_day.length() == 1) {
                    selected_day = "0" + selected_day;
                }

                // selectedMonth is zero-based: 0 becomes "1", padded to "01".
                String selected_month = (selectedMonth + 1) + "";
                if (selected_month.length() == 1) {
                    selected_month = "0" + selected_month;
                }

                String date_time = selected_day + "/" + selected_month + "/" + selectedYear;

                // Any tag other than "from_date" writes to to_date.
                if (tag.equalsIgnoreCase("from_date")) {
                    from_date.setText(date_time);
                } else {
                    to_date.setText(date_time);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        };

        DatePickerDialog picker;

        if (tag.equalsIgnoreCase("from_date")) {
            if (from_date.getText().toString().length() > 0) {
                // Expects three slash-separated numbers; other text throws before the dialog is
                // built.
                String[] split_string_array = from_date.getText().toString().split("/");
                int from_day = Integer.parseInt(split_string_array[0]);
                // Subtracts one because DatePickerDialog takes a zero-based month, so "04" opens
                // on index 3.
                int from_month = Integer.parseInt(split_string_array[1]) - 1;
                int from_year = Integer.parseInt(split_string_array[2]);

                picker = new DatePickerDialog(getActivity(), datePickerListener, from_year, from_month, from_day);

            } else {
                picker = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
            }
            // The from-date cannot be later than the chosen to-date, or later than today when no
            // to-date exists.
            if (to_date.getText().toString().length() == 0) {
                picker.getDatePicker
                        ().setMaxDate(new Date().getTime());
            } else {
                picker.getDatePicker().setMaxDate(PDate(to_date.getText().toString()));
            }

        } else if (tag.equalsIgnoreCase("to_date")) {
            if (to_date.getText().toString().length() > 0) {
                String[] split_string_array = to_date.getText().toString().split("/");
                int to_day = Integer.parseInt(split_string_array[0]);
                int to_month = Integer.parseInt(split_string_array[1]) - 1;
                int to_year = Integer.parseInt(split_string_array[2]);

                picker = new DatePickerDialog(getActivity(), datePickerListener, to_year, to_month, to_day);
            } else {
                picker = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
            }

            // Only a lower bound is set here; the to-date has no maximum.
            if (from_date.getText().toString().length() > 0) {
                picker.getDatePicker().setMinDate(PDate(from_date.getText().toString()));
            }

        } else {
            // Fallback for any other tag: opens on today with today as the latest selectable date.
            picker = new DatePickerDialog(getActivity(), datePickerListener, year, month, day);
            picker.getDatePicker().setMaxDate(new Date().getTime());
        }

        // Dismissal happens on both a confirmed selection and a cancel, so the fetch re-runs with
        // whatever the fields hold, using the same login-type and menu-code branches as
        // onCreateView.
        picker.setOnDismissListener(dialog -> {
            if (pref.getString(Config.Login_Type,"").equals("User")) {
                if (pref.getInt("Business_Renewal_Menu",0)==42) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),pref.getString("ClientCd",""),Config.GI_Business,"","");
                } else if (pref.getInt("Business_Renewal_Menu",0)==43) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),pref.getString("ClientCd",""),Config.GI_Renewal_List,"","");
                }
            } else if (pref.getString(Config.Login_Type,"").equals("ARB")) {
                if (pref.getInt("Business_Renewal_Menu",0)==27) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),"",Config.GI_Business,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""));
                } else if (pref.getInt("Business_Renewal_Menu",0)==28) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),"",Config.GI_Renewal_List,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""));
                }
            } else {
                if (pref.getInt("Business_Renewal_Menu",0)==27) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),"",Config.GI_Business,"","");
                } else if (pref.getInt("Business_Renewal_Menu",0)==28) {
                    new GI_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),to_date.getText().toString().trim(),"",Config.GI_Renewal_List,"","");
                }
            }
        });
        picker.show();
    }

    /**
     * Parses dd/MM/yyyy into epoch milliseconds at midnight in the default time zone, for use as a
     * picker bound.
     */
    private long PDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date mDate;
        try {
            mDate = sdf.parse(date);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the current time is returned, so an unreadable date acts as a bound
        // of now.
        return new Date().getTime();
    }
}
