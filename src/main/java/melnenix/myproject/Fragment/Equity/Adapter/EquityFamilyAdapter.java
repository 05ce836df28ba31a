package melnenix.myproject.Fragment.Equity.Adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Model.EquityListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** One row per family member; a tap writes DEPNAME and opens the member's scrips (16). */
public class EquityFamilyAdapter extends RecyclerView.Adapter<EquityFamilyAdapter.MyViewHolder> {

    private ArrayList<EquityListModel> list;
    private Context c;

    public EquityFamilyAdapter(Context c, ArrayList<EquityListModel> list) {
        this.c = c;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_equity_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final EquityListModel m = list.get(position);
        holder.name.setText(m.getDEPNAME());
        holder.inv.setText(Config.convert(m.getCost()));
        holder.market.setText(Config.convert(m.getMarketValue()));
        holder.net.setText(Config.convert(m.getNETPL()));
        holder.detail.setText(String.format(Locale.ENGLISH, "ABS: %.2f%%   XIRR: %.2f%%", m.getABS(), m.getXIRR()));
        holder.itemView.setOnClickListener(v -> {
            PreferenceManager.getDefaultSharedPreferences(c).edit().putString("DEPNAME", m.getDEPNAME()).apply();
            UserMenuActivity.displayView(16);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView name, inv, market, net, detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            inv = itemView.findViewById(R.id.inv);
            market = itemView.findViewById(R.id.market);
            net = itemView.findViewById(R.id.net);
            detail = itemView.findViewById(R.id.detail);
        }
    }
}
