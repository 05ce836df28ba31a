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

/** One card per family member's bonds; a tap opens that member's bonds (14). */
public class BondFamilyAdapter extends RecyclerView.Adapter<BondFamilyAdapter.MyViewHolder> {
    private Context c;
    private ArrayList<BondListModel> models;
    protected SharedPreferences pref;

    public BondFamilyAdapter(Context c, ArrayList<BondListModel> models) {
        this.c = c;
        this.models = models;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_sip, viewGroup, false));
    }

    private void sign(AppCompatTextView v, double value) {
        v.setTextColor(c.getResources().getColor(value >= 0 ? R.color.green : R.color.red));
    }

    protected void onClick(BondListModel m) {
        pref.edit().putString("DEPNAME", m.getDEPNAME()).apply();
        UserMenuActivity.displayView(14);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final BondListModel m = models.get(position);
        holder.TopPanel.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.TitleNetPL.setText("Expected Interest");
        ((View) holder.DIVIDENDPAYOUT.getParent()).setVisibility(View.GONE);
        holder.Dep_name.setText(m.getDEPNAME());
        holder.Investment.setText(Config.convert(m.getCost()));
        holder.MarketValue.setText(Config.convert(m.getMarketValue()));
        holder.NetPL.setText(Config.convert(m.getNETPL()));
        holder.XIRR.setText(Config.convertDouble(m.getXIRR()));
        holder.ABS.setText(Config.convertDouble(m.getABS()));
        sign(holder.Investment, m.getCost());
        sign(holder.MarketValue, m.getMarketValue());
        sign(holder.NetPL, m.getNETPL());
        sign(holder.XIRR, m.getXIRR());
        sign(holder.ABS, m.getABS());
        holder.ll.setOnClickListener(v -> onClick(m));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll, TopPanel;
        private AppCompatTextView TitleNetPL, Dep_name, MarketValue, Investment, NetPL, DIVIDENDPAYOUT, XIRR, ABS;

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
        }
    }
}
