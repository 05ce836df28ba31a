/*
 * Opened as its own activity by admin menu code 4. It lays out fragment_admin_list and lets
 * ClientList.bind set the header titled "Client logins". It then starts GetClientList for the
 * saved Client_ID. The static list, Total and nodata fields are assigned before execute, so they
 * are already set when the task finishes.
 */
package melnenix.myproject;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.FragmentAdmin.ClientList;
import melnenix.myproject.Webservice.GetClientList;

/** The clients' logins (from the admin menu) through AdminClientListAdapter: share, or View (LoginAdminClientDirect, PIN). */
public class AdminClientMenuActivity extends AppCompatActivity {
    public static ProgressDialog progress;
    public static RecyclerView list;
    public static AppCompatTextView Total, nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_admin_list);
        ClientList.bind(findViewById(android.R.id.content), PreferenceManager.getDefaultSharedPreferences(this), "Client logins");
        Total = findViewById(R.id.Total);
        nodata = findViewById(R.id.nodata);
        list = findViewById(R.id.list);
        // The first argument is the saved Client_ID, which is empty if none was stored. The flag
        // and the two empty strings are passed as shown.
        new GetClientList(this, true).execute(PreferenceManager.getDefaultSharedPreferences(this).getString("Client_ID", ""), "", "");
    }
}
