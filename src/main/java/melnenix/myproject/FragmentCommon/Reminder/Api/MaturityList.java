/*
 * Runs one POST off the main thread, then on the main thread rebuilds six static lists from the
 * returned JSON array. Each element becomes a ReminderModel and goes to the list of its Type code;
 * elements with any other code go to no list but are still counted. The menu activity of the
 * stored login type then gets its reminder flag, shortcut visibility and counter. The lists are
 * cleared and refilled in place, so code holding them sees the new rows.
 */
package melnenix.myproject.FragmentCommon.Reminder.Api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import melnenix.myproject.AdminMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Model.ReminderModel;
import melnenix.myproject.UserMenuActivity;

/**
 * Fetches what falls due soon for (Partycode, DistributorCode), fills the six lists by Type and shows the reminder
 * shortcut with the count when anything is due (hides it when nothing is).
 */
public class MaturityList extends AsyncTask<String, Void, String> {
    /**
     * These list objects are cleared and refilled, not replaced, here, so screens can hold these
     * references across refreshes.
     */
    public static ArrayList<ReminderModel> fixedDepositModel = new ArrayList<>(), lifeInsuranceModel = new ArrayList<>(),
            generalInsuranceModel = new ArrayList<>(), sipModel = new ArrayList<>(), stpModel = new ArrayList<>(),
            birthDateModel = new ArrayList<>();
    private Context c;
    private SharedPreferences pref;
    /**
     * This is a one-element holder passed to Config.post. onPostExecute reads slot 0 and treats
     * only 200 as success.
     */
    private int[] status = {0};

    public MaturityList(Context c) {
        this.c = c;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    protected String doInBackground(String... strings) {
        // strings[0] is the party code and strings[1] the distributor code; execute must be given
        // both.
        return Config.post("https://www.service-host.example/MobileApp/mobileapp.asmx/" + Config.GetMaturityList, status,
                "Partycode", strings[0], "DistributorCode", strings[1]);
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            // For any status other than 200, the lists keep their previous rows and the menu badge
            // is left as it was.
            if (status[0] != 200) {
                Config.Alert(c, status[0]);
                return;
            }
            fixedDepositModel.clear();
            lifeInsuranceModel.clear();
            generalInsuranceModel.clear();
            sipModel.clear();
            stpModel.clear();
            birthDateModel.clear();
            // If the body is not a JSON array, the exception is caught below after the lists were
            // already cleared, so the reminder lists end up empty.
            JSONArray jaray = new JSONArray(response);
            for (int i = 0; i < jaray.length(); i++) {
                JSONObject json = jaray.optJSONObject(i);
                ReminderModel m = new ReminderModel();
                m.setClientName(json.optString("ClientName"));
                m.setCompany(json.optString("Company"));
                m.setScheme(json.optString("Scheme"));
                m.setRefNo(json.optString("RefNo"));
                // A missing or non-numeric Amount becomes 0.
                m.setAmount(json.optDouble("Amount", 0));
                m.setDueDate(json.optString("DueDate"));
                String type = json.optString("Type");
                // Matching is exact and case-sensitive, so "fd" or an unknown code adds the row to
                // no list.
                if (type.equals("FD")) fixedDepositModel.add(m);
                else if (type.equals("LI")) lifeInsuranceModel.add(m);
                else if (type.equals("GI")) generalInsuranceModel.add(m);
                else if (type.equals("SIP")) sipModel.add(m);
                else if (type.equals("STP")) stpModel.add(m);
                else if (type.equals("BD")) birthDateModel.add(m);
            }
            // The count covers every element of the response, including unmatched Types. For
            // example, five rows with one of Type "XX" show 5 while the lists hold 4.
            int total = jaray.length();
            // The login type is compared ignoring case. Any other type, such as ARB, leaves every
            // screen unchanged. The chosen activity's static views must already exist, otherwise
            // the exception is only logged.
            if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("User")) {
                UserMenuActivity.ReminderFlag = total > 0;
                UserMenuActivity.Reminder.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
                UserMenuActivity.Remindercounter.setText("" + total);
            } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
                AdminMenuActivity.ReminderFlag = total > 0;
                AdminMenuActivity.Reminder.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
                AdminMenuActivity.Remindercounter.setText("" + total);
            }
        } catch (Exception e) {
            // Every parse or view failure ends here with just a log line and no alert to the user.
            Log.e("Error parssing Result", "MaturityList " + e.toString());
        }
    }
}
