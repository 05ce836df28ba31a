package melnenix.myproject.Fragment.Equity.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * One row per holding. By scrip (16): a tap writes EquitySchemeName and opens 56; by member (79):
 * a tap writes DEPNAME and opens 80.
 */
public class EquitySchemeAdapter extends RecyclerView.Adapter<EquitySchemeAdapter.MyViewHolder> {

    private ArrayList<EquitySchemeListModel> list;
    protected Context c;
    private boolean byMember;

    public EquitySchemeAdapter(Context c, ArrayList<EquitySchemeListModel> list) {
        this(c, list, false);
    }

    public EquitySchemeAdapter(Context c, ArrayList<EquitySchemeListModel> list, boolean byMember) {
        this.c = c;
        this.list = list;
        this.byMember = byMember;
    }

    protected void open(EquitySchemeListModel m) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
        if (byMember) {
            editor.putString("DEPNAME", m.getDepName()).apply();
            UserMenuActivity.displayView(80);
        } else {
            editor.putString("EquitySchemeName", m.getSchemeName()).apply();
            UserMenuActivity.displayView(56);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_equity_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final EquitySchemeListModel m = list.get(position);
        holder.name.setText(byMember ? m.getDepName() : m.getSchemeName());
        holder.inv.setText(Config.convert(m.getAmount()));
        holder.market.setText(Config.convert(m.getMarketValue()));
        holder.net.setText(Config.convert(m.getNETPL()));
        holder.detail.setText(String.format(Locale.ENGLISH, "Qty: %s   ABS: %.2f%%   XIRR: %.2f%%", m.getQty(), m.getABS(), m.getXIRR()));
        holder.itemView.setOnClickListener(v -> open(m));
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
