/*
 * Builds the portfolio summary screen, publishes its views through static fields and starts the
 * Dashboard task that fills them with the user's figures. onCreateView binds every view, styles
 * section headers and grand-total cells from the saved label and font colours, shows a progress
 * dialog that cannot be cancelled and then runs the task with ClientCd and Client_ID. The static
 * fields are the only link shown between this fragment and the task, so each view is assigned
 * before the task starts, and a later view creation replaces them.
 */
package melnenix.myproject.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.Dashboard;

/** The user's portfolio summary per product; Webservice.Dashboard fills the static views. */
public class DashBoard extends Fragment {

    /**
     * Set just before the task starts; since the dialog cannot be cancelled, whatever ends the
     * load has to dismiss it through this field.
     */
    public static ProgressDialog progress;
    public static ScrollView scroll;
    public static LinearLayout Mutual_Fund_layout, Fixed_Deposit_layout, Bond_layout, Equity_layout, GI_layout, Life_layout, GrandTotalLayout;
    public static AppCompatTextView TODAYPL, SIP, DIVIDENDPAYOUT, NoDataFound, net_worth, cost, gain,
            MarketValue_market, Cost_market, NetPL_market, XIRR_market, ABS_market,
            MarketValue_Fixed_Deposit, Cost_Fixed_Deposit, NetPL_Fixed_Deposit, XIRR_Fixed_Deposit, ABS_Fixed_Deposit,
            MarketValue_Bond, Cost_Bond, NetPL_Bond, XIRR_Bond, ABS_Bond,
            MarketValue_Equity, Cost_Equity, NetPL_Equity, XIRR_Equity, ABS_Equity,
            PremiumAmt_GI, SumAssured_GI, PremiumAmt_Life, SumAssured_Life;

    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Must be set before the label loops below, because label reads the colours from it.
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        scroll = v.findViewById(R.id.scroll);
        Mutual_Fund_layout = v.findViewById(R.id.Mutual_Fund_layout);
        Fixed_Deposit_layout = v.findViewById(R.id.Fixed_Deposit_layout);
        Bond_layout = v.findViewById(R.id.Bond_layout);
        Equity_layout = v.findViewById(R.id.Equity_layout);
        GI_layout = v.findViewById(R.id.GI_layout);
        Life_layout = v.findViewById(R.id.Life_layout);
        GrandTotalLayout = v.findViewById(R.id.GrandTotalLayout);
        TODAYPL = v.findViewById(R.id.TODAYPL);
        SIP = v.findViewById(R.id.SIP);
        DIVIDENDPAYOUT = v.findViewById(R.id.DIVIDENDPAYOUT);
        NoDataFound = v.findViewById(R.id.NoDataFound);
        net_worth = v.findViewById(R.id.net_worth);
        cost = v.findViewById(R.id.cost);
        gain = v.findViewById(R.id.gain);
        MarketValue_market = v.findViewById(R.id.MarketValue_market);
        Cost_market = v.findViewById(R.id.Cost_market);
        NetPL_market = v.findViewById(R.id.NetPL_market);
        XIRR_market = v.findViewById(R.id.XIRR_market);
        ABS_market = v.findViewById(R.id.ABS_market);
        MarketValue_Fixed_Deposit = v.findViewById(R.id.MarketValue_Fixed_Deposit);
        Cost_Fixed_Deposit = v.findViewById(R.id.Cost_Fixed_Deposit);
        NetPL_Fixed_Deposit = v.findViewById(R.id.NetPL_Fixed_Deposit);
        XIRR_Fixed_Deposit = v.findViewById(R.id.XIRR_Fixed_Deposit);
        ABS_Fixed_Deposit = v.findViewById(R.id.ABS_Fixed_Deposit);
        MarketValue_Bond = v.findViewById(R.id.MarketValue_Bond);
        Cost_Bond = v.findViewById(R.id.Cost_Bond);
        NetPL_Bond = v.findViewById(R.id.NetPL_Bond);
        XIRR_Bond = v.findViewById(R.id.XIRR_Bond);
        ABS_Bond = v.findViewById(R.id.ABS_Bond);
        MarketValue_Equity = v.findViewById(R.id.MarketValue_Equity);
        Cost_Equity = v.findViewById(R.id.Cost_Equity);
        NetPL_Equity = v.findViewById(R.id.NetPL_Equity);
        XIRR_Equity = v.findViewById(R.id.XIRR_Equity);
        ABS_Equity = v.findViewById(R.id.ABS_Equity);
        PremiumAmt_GI = v.findViewById(R.id.PremiumAmt_GI);
        SumAssured_GI = v.findViewById(R.id.SumAssured_GI);
        PremiumAmt_Life = v.findViewById(R.id.PremiumAmt_Life);
        SumAssured_Life = v.findViewById(R.id.SumAssured_Life);

        // Only the first child of each product section is styled, as its header; it must be a
        // TextView or the cast in label fails.
        for (LinearLayout l : new LinearLayout[]{Mutual_Fund_layout, Fixed_Deposit_layout, Bond_layout, Equity_layout, GI_layout, Life_layout})
            label(l.getChildAt(0));
        // The grand-total block differs: its first child is a group and every child inside it is
        // styled, so each must also be a TextView.
        ViewGroup totals = (ViewGroup) GrandTotalLayout.getChildAt(0);
        for (int i = 0; i < totals.getChildCount(); i++)
            label(totals.getChildAt(i));

        // The dialog goes up before execute so it covers the whole load; an empty ClientCd or
        // Client_ID is sent when none is saved.
        progress = Config.progress(getActivity());
        new Dashboard(getActivity()).execute(pref.getString("ClientCd", ""), pref.getString("Client_ID", ""));
        return v;
    }

    private void label(View t) {
        // Both colours go through Color.parseColor, which throws on a malformed saved value; the
        // defaults apply only when the key is absent.
        t.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        ((TextView) t).setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
    }
}
