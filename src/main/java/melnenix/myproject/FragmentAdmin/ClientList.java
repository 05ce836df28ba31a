/*
 * Shows a client list. It styles the shared layout through bind, publishes Total, nodata and list
 * as static fields, and starts GetClientList with Client_ID plus the type and code from type() and
 * code(). The ARB subclass overrides only those two methods to pass its prefs. The same screen
 * therefore lists either all the distributor's clients or one ARB's.
 */
package melnenix.myproject.FragmentAdmin;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetClientList;

/** The distributor's clients (3) through ClientListAdapter; a row opens the client (LoginDirect). */
public class ClientList extends Fragment {
    public static ProgressDialog progress;
    public static RecyclerView list;
    public static AppCompatTextView Total, nodata;
    protected SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_admin_list, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // bind sets the list's layout manager before the task is started below.
        bind(v, pref, "Clients");
        Total = v.findViewById(R.id.Total);
        nodata = v.findViewById(R.id.nodata);
        list = v.findViewById(R.id.list);
        new GetClientList(getActivity(), false).execute(pref.getString("Client_ID", ""), type(), code());
        return v;
    }

    /** Sets up fragment_admin_list as a client list: the count's label and colours, no options, the list's layout. */
    public static void bind(View v, SharedPreferences pref, String label) {
        // The method is static and takes everything it needs as arguments, so other screens can
        // style this layout without a ClientList instance.
        v.findViewById(R.id.options).setVisibility(View.GONE);
        v.findViewById(R.id.head).setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        AppCompatTextView l = v.findViewById(R.id.TotalLabel), t = v.findViewById(R.id.Total);
        l.setText(label);
        l.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
        // The count and its label share FontColor, with black as the default.
        t.setTextColor(Color.parseColor(pref.getString("FontColor", "#000000")));
        ((RecyclerView) v.findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(v.getContext()));
    }

    /** ARB type and code of the list ("" for all the distributor's clients). */
    protected String type() {
        // The empty type is passed together with the empty code from code(); the subclass replaces
        // both at once.
        return "";
    }

    /**
     * This is the counterpart of type() and is overridden alongside it.
     */
    protected String code() {
        return "";
    }
}
