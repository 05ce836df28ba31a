/*
 * Posts a distributor code, type and code to one of two server methods in the background. It
 * parses the JSON array answer into ClientListModel rows and binds them to a static RecyclerView,
 * count label and no-data view. Those views belong either to the admin client-login screen or to
 * the client list fragment. The logins flag picks the method, the target views and the adapter
 * together. The chosen screen's static views are dereferenced in onPostExecute, so they must exist
 * by the time the call finishes.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import java.util.ArrayList;

import melnenix.myproject.Adapter.ARBClientListAdapter;
import melnenix.myproject.Adapter.AdminClientListAdapter;
import melnenix.myproject.Adapter.ClientListAdapter;
import melnenix.myproject.AdminClientMenuActivity;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.ClientList;
import melnenix.myproject.Model.ClientListModel;

/**
 * The clients (DistributorCode, ARB type, ARB code) into ClientList, by the login type's adapter; or, with logins,
 * the clients' logins into AdminClientMenuActivity.
 */
public class GetClientList extends AsyncTask<String, Void, String> {
    private final Activity c;
    private final boolean logins;
    /**
     * One-element holder passed to Config.post and read after the call; any value other than 200
     * counts as failure.
     */
    private final int[] status = new int[1];
    private ProgressDialog progress;

    public GetClientList(Activity c, boolean logins) {
        this.c = c;
        this.logins = logins;
    }

    @Override
    protected void onPreExecute() {
        // Created here and dismissed first thing in onPostExecute, so every finished call hides
        // it, whatever the outcome.
        progress = Config.progress(c);
    }

    @Override
    protected String doInBackground(String... params) {
        // params needs at least three values, in the order distributor code, type, code; fewer
        // throws ArrayIndexOutOfBoundsException on the worker thread.
        return Config.post("https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + (logins ? Config.GetClientLogins : Config.GetClientList),
                status, "DistributorCode", params[0], "type", params[1], "code", params[2]);
    }

    @Override
    protected void onPostExecute(String response) {
        progress.dismiss();
        RecyclerView list = logins ? AdminClientMenuActivity.list : ClientList.list;
        AppCompatTextView nodata = logins ? AdminClientMenuActivity.nodata : ClientList.nodata;
        ArrayList<ClientListModel> clients = new ArrayList<>();
        // After the alert the code still falls through with an empty list, so the total reads 0
        // and the no-data view shows.
        if (status[0] != 200) {
            Config.Alert(c, status[0]);
        } else {
            // A parse failure keeps the rows added before it. For example, if the third object
            // fails, two rows are still shown and counted.
            try {
                JSONArray a = new JSONArray(response);
                for (int i = 0; i < a.length(); i++) clients.add(new ClientListModel(a.getJSONObject(i)));
            } catch (Exception e) {
                Log.e("Error parssing Result", "GetClientList " + e);
            }
        }
        (logins ? AdminClientMenuActivity.Total : ClientList.Total).setText(String.valueOf(clients.size()));
        // The logins flag wins over the login type. Otherwise an ARB login type gets the ARB
        // adapter, and every other value, including a missing one, gets the plain client adapter.
        if (logins) list.setAdapter(new AdminClientListAdapter(c, clients, 0));
        else if (PreferenceManager.getDefaultSharedPreferences(c).getString(Config.Login_Type, "").equals("ARB"))
            list.setAdapter(new ARBClientListAdapter(c, clients));
        else list.setAdapter(new ClientListAdapter(c, clients, 0));
        // Exactly one of the list and the no-data view ends up visible.
        list.setVisibility(clients.isEmpty() ? View.GONE : View.VISIBLE);
        nodata.setVisibility(clients.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
