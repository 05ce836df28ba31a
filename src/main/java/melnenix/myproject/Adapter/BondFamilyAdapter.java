/*
 * onBindViewHolder applies the theme colours from default preferences to every card, then hands
 * the item to bind. Subclasses override bind for their own model. The default bind casts to
 * BondListModel, hides the dividend row and calls show, which writes the five figures and colours
 * each one through sign. Taps go through onClick, so a subclass can change only what happens on a
 * tap, as BondSchemeAdapter does.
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
import melnenix.myproject.Model.BondListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** One card per family member's bonds; a tap opens that member's bonds (14). The base of the other graphics_sip cards. */
public class BondFamilyAdapter extends RecyclerView.Adapter<BondFamilyAdapter.MyViewHolder> {
    private Context c;
    /**
     * The wildcard lets subclasses pass lists of their own model. Each bind casts the item back to
     * the type it expects.
     */
    private ArrayList<?> models;
    /**
     * Default preferences, used for the theme colours and for saving the tapped selection before
     * switching screens.
     */
    protected SharedPreferences pref;

    public BondFamilyAdapter(Context c, ArrayList<?> models) {
        this.c = c;
        this.models = models;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_sip, viewGroup, false));
    }

    /**
     * Zero or more is green and below zero is red. For example, a net P/L of -500 shows red and 0
     * shows green.
     */
    protected void sign(AppCompatTextView v, double value) {
        v.setTextColor(c.getResources().getColor(value >= 0 ? R.color.green : R.color.red));
    }

    /**
     * apply() updates the in-memory preferences at once, so DEPNAME is already set when screen 14
     * is shown right after.
     */
    protected void onClick(BondListModel m) {
        pref.edit().putString("DEPNAME", m.getDEPNAME()).apply();
        UserMenuActivity.displayView(14);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.TopPanel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // The item arrives as Object because of the wildcard list type.
        bind(holder, models.get(position));
    }

    protected void bind(MyViewHolder holder, Object o) {
        // This cast throws ClassCastException if a subclass passes another model without
        // overriding bind.
        final BondListModel m = (BondListModel) o;
        holder.TitleNetPL.setText("Expected Interest");
        ((View) holder.DIVIDENDPAYOUT.getParent()).setVisibility(View.GONE);
        show(holder, m.getDEPNAME(), m.getCost(), m.getMarketValue(), m.getNETPL(), m.getXIRR(), m.getABS());
        // The lambda captures this row's model, so the tap acts on the item that was bound here.
        holder.ll.setOnClickListener(v -> onClick(m));
    }

    /** Fills the card's name and figures, each coloured by its sign. */
    protected void show(MyViewHolder holder, String name, long cost, long market, long net, double xirr, double abs) {
        holder.Dep_name.setText(name);
        holder.Investment.setText(Config.convert(cost));
        holder.MarketValue.setText(Config.convert(market));
        holder.NetPL.setText(Config.convert(net));
        holder.XIRR.setText(Config.convertDouble(xirr));
        holder.ABS.setText(Config.convertDouble(abs));
        // The colour follows the signed number, not the formatted text.
        sign(holder.Investment, cost);
        sign(holder.MarketValue, market);
        sign(holder.NetPL, net);
        sign(holder.XIRR, xirr);
        sign(holder.ABS, abs);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Holds every view of graphics_sip. This class's bind leaves PANNO, SIP and TODAYPL0
     * untouched; MFNormalSchemeAdapter fills them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll, TopPanel;
        AppCompatTextView TitleNetPL, Dep_name, MarketValue, Investment, NetPL, DIVIDENDPAYOUT, XIRR, ABS, PANNO, SIP, TODAYPL0;

        MyViewHolder(View itemView) {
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
