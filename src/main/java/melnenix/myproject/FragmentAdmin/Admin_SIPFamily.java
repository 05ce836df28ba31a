/*
 * Shows the SIP report on fragment_admin_list with the head and options hidden. It publishes list
 * and nodata as static fields for SIP_Scheme to fill, then starts SIP_Scheme with Client_ID and an
 * empty second argument. ARB_SIPFamily inherits this unchanged.
 */
package melnenix.myproject.FragmentAdmin;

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
import melnenix.myproject.Webservice.SIP_Scheme;

/** The SIP report of the admin's (or, in the subclass, the ARB's) clients: SIP_Scheme by the login type. */
public class Admin_SIPFamily extends Fragment {
    /**
     * These static targets are overwritten each time the screen is created.
     */
    public static RecyclerView list;
    public static AppCompatTextView nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_admin_list, container, false);
        v.findViewById(R.id.head).setVisibility(View.GONE);
        v.findViewById(R.id.options).setVisibility(View.GONE);
        nodata = v.findViewById(R.id.nodata);
        list = v.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The task starts only after the list and its layout manager are set, since its result is
        // written to them.
        new SIP_Scheme(getActivity()).execute(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("Client_ID", ""), "");
        return v;
    }
}
