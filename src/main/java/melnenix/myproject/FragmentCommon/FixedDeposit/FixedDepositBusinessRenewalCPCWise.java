/*
 * Shows fixed deposit business or renewal totals for a date range as a searchable list. When a
 * preference flag marks a fresh entry, it sets the range from the first of the current month to
 * today, clears the flag and starts an FD_Business_Renewal task. Otherwise it restores the saved
 * range and rebuilds the list from FD_Business_Renewal's static lists. Dismissing either date
 * picker sends the same request again with the current dates. The search box filters
 * copyModelTypeWiseList into modelTypeWiseList, and a new adapter is set on each change.
 */
package melnenix.myproject.FragmentCommon.FixedDeposit;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import melnenix.myproject.FragmentCommon.FixedDeposit.Adapter.FDBusinessRenewalCPCListAdapter;
import melnenix.myproject.FragmentCommon.FixedDeposit.Api.FD_Business_Renewal;
import melnenix.myproject.FragmentCommon.FixedDeposit.Model.FD_ModelTypeWiseList;
import melnenix.myproject.R;

public class FixedDepositBusinessRenewalCPCWise extends Fragment {

    /**
     * Read from the "FD_Business_Renewal_Menu_by" preference, and picks the column heading: 0
     * gives "Client Name", 1 "FD Name", 2 "Company Name". Any other value leaves the heading from
     * the layout.
     */
    public static int Business_Renewal_Menu_by=0;
    /**
     * These views are public static, so they can be reached without a fragment instance; each new
     * view creation overwrites them with the newest views.
     */
    public static AppCompatTextView To,TitleName,NoDataFound;
    public static EditText from_date,to_date;
    /**
     * calendar starts at the moment the view is created, and the date listener later sets it to
     * each chosen date.
     */
    private Calendar calendar;
    /**
     * Today's date, taken once in onCreateView and used as the picker's starting date when a field
     * is empty; month is zero-based as in Calendar.
     */
    private int year,month,day;
    public static RecyclerView rview;
    private AppCompatEditText Search;
    private SharedPreferences pref;
    private LinearLayout Date,Title,SearchLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, so the Search field does not raise
        // it on its own.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_renewal, container, false);
        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to 0 when the key is missing, which selects the "Client Name" heading below.
        Business_Renewal_Menu_by=pref.getInt("FD_Business_Renewal_Menu_by",0);

        Date=view.findViewById(R.id.Date);
        Title=view.findViewById(R.id.Title);
        SearchLayout=view.findViewById(R.id.SearchLayout);

        Date.setVisibility(View.VISIBLE);
        Title.setVisibility(View.VISIBLE);
        SearchLayout.setVisibility(View.VISIBLE);

        from_date=view.findViewById(R.id.from_date);
        to_date=view.findViewById(R.id.to_date);
        Search=view.findViewById(R.id.Search);

        rview=view.findViewById(R.id.rview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rview.setLayoutManager(layoutManager);

        To=view.findViewById(R.id.To);
        TitleName=view.findViewById(R.id.TitleName);
        NoDataFound=view.findViewById(R.id.NoDataFound);

        // Color.parseColor needs a value like "#RRGGBB" and throws IllegalArgumentException on a
        // malformed string; white is used when the key is missing.
        Title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        NoDataFound.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        To.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // A true flag marks a fresh entry, so the range gets default dates instead of the saved
        // ones.
        if(pref.getBoolean("FD_Business_Renewal_Menu_by_API",false)){

            SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");

            // Calendar months are zero-based, so March (2) becomes "3" and is padded to "03",
            // giving "01/03/" followed by the year.
            String currentMonth=""+(month + 1);
            if(currentMonth.length()==1)
            {
                currentMonth = "0" + currentMonth;
            }
            from_date.setText("01" + "/" + currentMonth + "/" + year);
            // Uses the same dd/MM/yyyy pattern that PDate parses and that showDatePicker splits on
            // "/".
            to_date.setText(dateFormat.format(calendar.getTime()));
        }
        else{

            // An empty saved value is allowed: showDatePicker then opens on today instead of
            // splitting the text.
            from_date.setText(pref.getString("CPC_FromDate",""));
            to_date.setText(pref.getString("CPC_ToDate",""));
        }

        from_date.setOnClickListener(v -> showDatePicker("from_date"));

        to_date.setOnClickListener(v -> showDatePicker("to_date"));

        if(pref.getBoolean("FD_Business_Renewal_Menu_by_API",false)) {

            // Clearing the flag makes a later view creation take the else branch, which reuses the
            // loaded list instead of fetching again.
            pref.edit().putBoolean("FD_Business_Renewal_Menu_by_API",false).apply();

            // "User" logins send ClientCd as the fourth argument and use menu codes 59/60. "ARB"
            // logins send the ARB client type and code as the last two arguments and use 41/42.
            // Any other login type sends neither and also uses 41/42. A menu code outside its pair
            // sends no request.
            if(pref.getString(Config.Login_Type,"").equals("User"))
            {
                if(pref.getInt("FD_Business_Renewal_Menu",0)==59){

                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                            to_date.getText().toString().trim(),pref.getString("ClientCd",""),Config.FD_Business,"","");

                }else if(pref.getInt("FD_Business_Renewal_Menu",0)==60){

                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                            to_date.getText().toString().trim(),pref.getString("ClientCd",""),Config.FD_Renewal_List,"","");
                }

            }else if(pref.getString(Config.Login_Type,"").equals("ARB")){

                if(pref.getInt("FD_Business_Renewal_Menu",0)==41){

                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                            to_date.getText().toString().trim(),"",Config.FD_Business,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""));

                }else if(pref.getInt("FD_Business_Renewal_Menu",0)==42){

                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                            to_date.getText().toString().trim(),"",Config.FD_Renewal_List,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""));
                }

            }else{

                if(pref.getInt("FD_Business_Renewal_Menu",0)==41){

                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                            to_date.getText().toString().trim(),"",Config.FD_Business,"","");

                }else if(pref.getInt("FD_Business_Renewal_Menu",0)==42){

                    new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                            to_date.getText().toString().trim(),"",Config.FD_Renewal_List,"","");
                }
            }
        }else{
            // The views are new on every creation, so a fresh adapter is attached to the existing
            // static list; an empty list shows the NoDataFound label instead.
            if(FD_Business_Renewal.modelTypeWiseList.size()>0 ){

                FD_Business_Renewal.adp=new FDBusinessRenewalCPCListAdapter(getActivity(),FD_Business_Renewal.modelTypeWiseList);
                rview.setAdapter(FD_Business_Renewal.adp);
                rview.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);

            }else{

                rview.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            }
        }

        if(Business_Renewal_Menu_by==0){

            TitleName.setText("Client Name");

        }else if(Business_Renewal_Menu_by==1){

            TitleName.setText("FD Name");

        }else if(Business_Renewal_Menu_by==2){

            TitleName.setText("Company Name");
        }

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // are left empty.
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The displayed list is emptied and rebuilt from copyModelTypeWiseList. If both
                // names referred to the same list object, this clear would also empty the source.
                FD_Business_Renewal.modelTypeWiseList.clear();

                String searchtext=Search.getText().toString().toLowerCase();

                for(int i=0;i<FD_Business_Renewal.copyModelTypeWiseList.size();i++) {

                    FD_ModelTypeWiseList model= FD_Business_Renewal.copyModelTypeWiseList.get(i);

                    // Empty search text copies every row back, which restores the full list.
                    if(Search.getText().length() > 0){

                        // Matching ignores case and also checks the total's string form; for
                        // example, the search "12" matches a total of 1250.
                        if (model.getName().toLowerCase().contains(searchtext)
                                || (model.getTotal()+"").toLowerCase().contains(searchtext)) {

                            FD_Business_Renewal.modelTypeWiseList.add(model);
                        }
                    }else{
                        FD_Business_Renewal.modelTypeWiseList.add(model);
                    }
                }

                if(FD_Business_Renewal.modelTypeWiseList.size()>0 ){

                    // A new adapter is built on every keystroke rather than notifying the old one.
                    FD_Business_Renewal.adp=new FDBusinessRenewalCPCListAdapter(getActivity(),FD_Business_Renewal.modelTypeWiseList);
                    rview.setAdapter(FD_Business_Renewal.adp);

                    rview.setVisibility(View.VISIBLE);
                    NoDataFound.setVisibility(View.GONE);
                }else{

                    NoDataFound.setVisibility(View.VISIBLE);
                    rview.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    /**
     * tag picks which field the dialog edits and how its range is limited; the two click listeners
     * pass only "from_date" or "to_date".
     */
    private void showDatePicker(String tag){

        DatePickerDialog datePickerDialog=null;

        // Writes the chosen date zero-padded as dd/MM/yyyy; for example, picking 5 January
        // (monthOfYear 0) gives "05/01/" followed by the year.
        DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                try {

                    // Only calendar changes here; the year, month and day fields used as fallbacks
                    // keep their values from view creation.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String Day = "" + dayOfMonth;
                    if (Day.length() == 1) {
                        Day = "0" + Day;
                    }

                    String Month = "" + (monthOfYear + 1);
                    if (Month.length() == 1) {
                        Month = "0" + Month;
                    }
                    if (tag.equalsIgnoreCase("from_date")) {
                        from_date.setText(Day + "/" + Month + "/" + year);
                    } else {
                        to_date.setText(Day + "/" + Month + "/" + year);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        if (tag.equalsIgnoreCase("from_date")) {

            if(from_date.getText().toString().length()>0) {

                // The text must be dd/MM/yyyy: the parts are day, month and year in that order,
                // and the month is lowered by one for the zero-based picker. Text in another shape
                // makes parseInt or the array index throw.
                String dateParts[]=from_date.getText().toString().split("/");
                datePickerDialog = new DatePickerDialog(getActivity(), myDateListener
                        , Integer.parseInt(dateParts[2]) , Integer.parseInt(dateParts[1])-1
                        , Integer.parseInt(dateParts[0]) );

            }else{
                datePickerDialog = new DatePickerDialog(getActivity(), myDateListener, year, month, day);
            }

            // The from-date cannot pass the to-date, or today when the to-date is empty.
            if(to_date.getText().toString().length()==0){
                datePickerDialog.getDatePicker().setMaxDate((new Date()).getTime()); //Disable future date

            }else{
                // PDate returns midnight at the start of the to-date, and that day itself can
                // still be chosen.
                datePickerDialog.getDatePicker().setMaxDate(PDate(to_date.getText().toString())); //Disable dates after the to date
            }

        } else if(tag.equalsIgnoreCase("to_date")){

            if(to_date.getText().toString().length()>0) {

                String dateParts[]=to_date.getText().toString().split("/");
                datePickerDialog = new DatePickerDialog(getActivity(), myDateListener
                        , Integer.parseInt(dateParts[2]) , Integer.parseInt(dateParts[1])-1
                        , Integer.parseInt(dateParts[0]) );

            }else{
                datePickerDialog = new DatePickerDialog(getActivity(), myDateListener, year, month, day);
            }

            if(from_date.getText().toString().length()>0) {

                // With no from-date there is no lower limit, and any past or future day can be
                // picked.
                datePickerDialog.getDatePicker().setMinDate(PDate(from_date.getText().toString())); //Disable dates before the from date

            }
        }else{

            // Reached only for an unknown tag; it opens on today and blocks future dates.
            datePickerDialog = new DatePickerDialog(getActivity(), myDateListener, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate((new Date()).getTime()); //Disable future date

        }

       // Dismissal happens both after a date is set and after a cancel, so either one sends the
       // request again with the fields' current text. The branching repeats the one in
       // onCreateView and should be changed with it.
       datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
           @Override
           public void onDismiss(DialogInterface dialog) {

               if(pref.getString(Config.Login_Type,"").equals("User"))
               {
                   if(pref.getInt("FD_Business_Renewal_Menu",0)==59){

                       new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                               to_date.getText().toString().trim(),pref.getString("ClientCd",""),Config.FD_Business,"","");

                   }else if(pref.getInt("FD_Business_Renewal_Menu",0)==60){

                       new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                               to_date.getText().toString().trim(),pref.getString("ClientCd",""),Config.FD_Renewal_List,"","");
                   }

               }else if(pref.getString(Config.Login_Type,"").equals("ARB")){

                   if(pref.getInt("FD_Business_Renewal_Menu",0)==41){

                       new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                               to_date.getText().toString().trim(),"",Config.FD_Business,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""));

                   }else if(pref.getInt("FD_Business_Renewal_Menu",0)==42){

                       new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                               to_date.getText().toString().trim(),"",Config.FD_Renewal_List,pref.getString(Config.ARB_ClientType,""),pref.getString(Config.ARB_ClientCd,""));
                   }

               }else{

                   if(pref.getInt("FD_Business_Renewal_Menu",0)==41){

                       new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                               to_date.getText().toString().trim(),"",Config.FD_Business,"","");

                   }else if(pref.getInt("FD_Business_Renewal_Menu",0)==42){

                       new FD_Business_Renewal(getActivity()).execute(pref.getString("Client_ID",""),from_date.getText().toString().trim(),
                               to_date.getText().toString().trim(),"",Config.FD_Renewal_List,"","");
                   }
               }
           }
       });

        // The dismiss listener must be set before show so that closing the dialog always triggers
        // the request.
        datePickerDialog.show();
    }

    /**
     * Parses dd/MM/yyyy into epoch milliseconds at local midnight of that day. On a
     * ParseException, for example on empty text, it returns the current time, so a date limit
     * falls back to now.
     */
    public long PDate(String originalDate){

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date d = sdf.parse(originalDate);
            return d.getTime();
        }catch (ParseException e) {
            e.printStackTrace();
            return (new Date()).getTime();
        }
    }
}
