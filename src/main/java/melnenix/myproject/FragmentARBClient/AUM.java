/*
 * Reuses the admin AUM screen but gives its options row a new role. The three options choose which
 * of GetAum_ARB's static tables to show, without fetching again. load fetches all the tables in
 * one call, using the ARB client type and code from prefs. shown remembers the choice within this
 * fragment instance and starts at 0, the AMC table.
 */
package melnenix.myproject.FragmentARBClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import melnenix.myproject.Adapter.AUM_ARB_Adapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetAum_ARB;

/** The ARB's AUM (GetAum_ARB): the options row shows it AMC-, scheme- or client-wise. */
public class AUM extends melnenix.myproject.FragmentAdmin.AUM {
    private int shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass's total header is hidden on this screen.
        v.findViewById(R.id.head).setVisibility(View.GONE);
        return v;
    }

    @Override
    protected String[] labels() {
        return new String[]{"AMC", "Scheme", "Client"};
    }

    @Override
    protected int selected() {
        // The superclass's onCreateView marks this index, so highlighting follows shown rather
        // than the admin's TypeOfFilter pref.
        return shown;
    }

    @Override
    protected void choose(int i) {
        shown = i;
        // The chosen table is copied into a new list, so the adapter does not hold GetAum_ARB's
        // static table directly.
        ArrayList<GetAumBusinessWiseModel> rows = new ArrayList<>(i == 0 ? GetAum_ARB.Copy_getAumAmcWiseModelsTable
                : i == 1 ? GetAum_ARB.getAumSchemeWiseModelTable1 : GetAum_ARB.getAumClientWiseModelTable2);
        list.setAdapter(new AUM_ARB_Adapter(getActivity(), rows));
        // The list and the no-record text are toggled together, so exactly one of them is visible.
        list.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        norecord.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void load() {
        // The same task serves the ARB dashboard. This screen passes the "AUM" tag where DashBoard
        // passes "DashBoard".
        new GetAum_ARB(getActivity()).execute(pref.getString("Client_ID", ""), melnenix.myproject.FragmentAdmin.DashBoard.today(),
                pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""), "AUM");
    }
}
