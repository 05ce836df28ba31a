/*
 * Runs the date-range report with the ledger task and the Closing Balance label, and adds a
 * download action. super.onCreateView runs first, so pref and the date fields are bound before the
 * toolbar's static Download view gets its listener.
 */
package melnenix.myproject.Fragment.Equity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import melnenix.myproject.Fragment.Equity.Api.DateRangeList;
import melnenix.myproject.Fragment.Equity.Api.DownloadReport;
import melnenix.myproject.Fragment.Equity.Api.LedgerList;
import melnenix.myproject.UserMenuActivity;

/** The client's equity ledger for a date range (menu 71); the toolbar's Download icon saves it as a file. */
public class Ledger extends DateWiseTranscation {
    public static long downloadID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Reads the dates at tap time, so a download uses the range on screen at that moment. Each
        // new Ledger screen replaces this listener.
        UserMenuActivity.Download.setOnClickListener(v -> new DownloadReport(getActivity()).execute(pref.getString("Client_ID", ""),
                pref.getString("ClientCd", ""), from_date.getText().toString().trim(), to_date.getText().toString().trim()));
        return root;
    }

    @Override
    protected String label() {
        return "Closing Balance";
    }

    @Override
    protected DateRangeList task() {
        return new LedgerList(getActivity());
    }
}
