/*
 * Shows each family member's mutual-fund summary as a card with a depository name, PAN, market
 * value, investment, net P/L, dividend payout, XIRR and ABS, plus an optional SIP and today's P/L
 * line. The constructor reads the default SharedPreferences once and splits the stored product
 * list. Each bind reads the label and font colours again, colours each figure green at zero or
 * above and red below zero, and turns net P/L, XIRR and ABS black for client ID "T2". Tapping a
 * card stores its depository name and asks UserMenuActivity to show view 7.
 */
package melnenix.myproject.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.MutualFundFamilyListNormalModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class MutualFundNormalFamilyAdapter extends RecyclerView.Adapter<MutualFundNormalFamilyAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<MutualFundFamilyListNormalModel> mutualFundFamilyListNormalModels;
    /**
     * Filled only in the constructor, so a later change to the stored product list is not seen
     * until a new adapter is built.
     */
    private String products[];

    private SharedPreferences pref;


    public MutualFundNormalFamilyAdapter(Context c, ArrayList<MutualFundFamilyListNormalModel> mutualFundFamilyListNormalModels) {
        this.c = c;
        this.mutualFundFamilyListNormalModels = mutualFundFamilyListNormalModels;


        pref = PreferenceManager.getDefaultSharedPreferences(c);

        // A missing key gives "", which splits into one empty element, so the loop over products
        // finds no match. A value such as "1, 14" splits into "1" and " 14", which is why the loop
        // trims each entry.
        products = pref.getString(Config.pref_UserProduct, "").split(",");

    }

    @Override
    public MutualFundNormalFamilyAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_sip, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        final MutualFundFamilyListNormalModel mutualFundFamilyListNormalModel = mutualFundFamilyListNormalModels.get(position);
        holder.TitleNetPL.setId(position);
        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);
        holder.NetPL.setId(position);
        holder.XIRR.setId(position);
        holder.ABS.setId(position);

        holder.TitleNetPL.setText("P/L");
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // can parse. "#FFFFFF" is used only when the key is absent.
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.TopPanel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        holder.PANNO.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.SIP.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.TODAYPL0.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        // Zero counts as non-negative and is shown green.
        if (mutualFundFamilyListNormalModel.getMarketValue() >= 0) {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.red));
        }

        if (mutualFundFamilyListNormalModel.getInvestment() >= 0) {
            holder.Investment.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.Investment.setTextColor(c.getResources().getColor(R.color.red));
        }

        if (mutualFundFamilyListNormalModel.getNETPL() >= 0) {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.red));
        }
        // This check must run after the sign check above so that black replaces the green or red
        // for this client ID. The same pattern repeats for XIRR and ABS.
        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.NetPL.setTextColor(c.getResources().getColor(R.color.black));
        }

        if (mutualFundFamilyListNormalModel.getDividendPayout() >= 0) {
            holder.DIVIDENDPAYOUT.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.DIVIDENDPAYOUT.setTextColor(c.getResources().getColor(R.color.red));
        }

        if (mutualFundFamilyListNormalModel.getXIRR() >= 0) {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.red));
        }
        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.XIRR.setTextColor(c.getResources().getColor(R.color.black));
        }

        if (mutualFundFamilyListNormalModel.getABS() >= 0) {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.green));
        } else {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.red));
        }

        if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
            holder.ABS.setTextColor(c.getResources().getColor(R.color.black));
        }

        // The text is cleared for zero or negative amounts because holders are recycled and would
        // otherwise keep an earlier row's SIP text.
        if(mutualFundFamilyListNormalModel.getSIPAMT() > 0)
        {
            holder.SIP.setText("SIP : " + Config.convert(mutualFundFamilyListNormalModel.getSIPAMT()));
        }else{
            holder.SIP.setText("");
        }

        // With no SIP amount the line stands alone. When the SIP amount is non-zero it gets a " |
        // " separator so it reads after the SIP text. For example, SIP 500 with today's P/L -20
        // gives "SIP : …" and " | ToDay P/L : …". A zero P/L clears the text.
        if(mutualFundFamilyListNormalModel.getToDayPL() != 0 && mutualFundFamilyListNormalModel.getSIPAMT() == 0)
        {
            holder.TODAYPL0.setText("ToDay P/L : " + Config.convert(mutualFundFamilyListNormalModel.getToDayPL()));
        }else if(mutualFundFamilyListNormalModel.getToDayPL() != 0){
            holder.TODAYPL0.setText(" | " + "ToDay P/L : " + Config.convert(mutualFundFamilyListNormalModel.getToDayPL()));
        }else{
            holder.TODAYPL0.setText("");
        }


        // Today's P/L is shown only when the user's products include code "14"
        for (String product : products) {
            // trim lets entries written with spaces after the commas still match.
            if (product.trim().equals("14")) {
                holder.TODAYPL0.setVisibility(View.VISIBLE);
            }
        }


        holder.PANNO.setText(mutualFundFamilyListNormalModel.getPANNO());
        holder.Dep_name.setText(mutualFundFamilyListNormalModel.getDEPNAME());
        holder.MarketValue.setText(Config.convert(mutualFundFamilyListNormalModel.getMarketValue()));
        holder.Investment.setText(Config.convert(mutualFundFamilyListNormalModel.getInvestment()));
        holder.NetPL.setText(Config.convert(mutualFundFamilyListNormalModel.getNETPL()));
        holder.DIVIDENDPAYOUT.setText(Config.convert(mutualFundFamilyListNormalModel.getDividendPayout()));
        // XIRR and ABS go through convertDouble, while the money figures above use convert.
        holder.XIRR.setText(Config.convertDouble(mutualFundFamilyListNormalModel.getXIRR()));
        holder.ABS.setText(Config.convertDouble(mutualFundFamilyListNormalModel.getABS()));


        // The listener is set again on every bind, so a recycled card always acts on the model
        // bound to it now.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the name is already stored when displayView is called.
                pref.edit().putString("DEPNAME", mutualFundFamilyListNormalModel.getDEPNAME()).apply();
                UserMenuActivity.displayView(7);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mutualFundFamilyListNormalModels.size();
    }


    /**
     * Looks each child view up once per inflated card so binds only set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll, TopPanel;
        private AppCompatTextView TitleNetPL, Dep_name, MarketValue, Investment, NetPL, DIVIDENDPAYOUT, XIRR, ABS, PANNO, SIP, TODAYPL0;


        public MyViewHolder(View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.ll);
            TopPanel = itemView.findViewById(R.id.TopPanel);
            TitleNetPL = itemView.findViewById(R.id.TitleNetPL);
            Dep_name = itemView.findViewById(R.id.Dep_name);
            MarketValue = itemView.findViewById(R.id.MarketValue);
            Investment = itemView.findViewById(R.id.Investment);
            NetPL = itemView.findViewById(R.id.NetPL);
            DIVIDENDPAYOUT = itemView.findViewById(R.id.DIVIDENDPAYOUT);
            XIRR = itemView.findViewById(R.id.XIRR);
            ABS = itemView.findViewById(R.id.ABS);
            PANNO = itemView.findViewById(R.id.PANNO);
            SIP = itemView.findViewById(R.id.SIP);
            TODAYPL0 = itemView.findViewById(R.id.TODAYPL0);

        }
    }

}
