/*
 * Binds holding rows into the graphics_equity_list layout. onBindViewHolder passes each item to
 * bind, which casts it to its model, fills the five text views through show and sets a row tap.
 * EquitySchemeAdapter overrides only bind and reuses the holder lookup, show and the item count.
 * The list is untyped so that a subclass can pass its own model list. A tap here stores the member
 * name under DEPNAME before opening screen 16, and EquityScheme.load reads that key.
 */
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

/** One row per family member; a tap writes DEPNAME and opens the member's scrips (16). The base of EquitySchemeAdapter. */
public class EquityFamilyAdapter extends RecyclerView.Adapter<EquityFamilyAdapter.MyViewHolder> {

    private ArrayList<?> list;
    protected Context c;

    public EquityFamilyAdapter(Context c, ArrayList<?> list) {
        this.c = c;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_equity_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bind(holder, list.get(position));
    }

    /**
     * Hook for subclasses. Here every element must be an EquityListModel, or the cast throws.
     */
    protected void bind(MyViewHolder holder, Object o) {
        final EquityListModel m = (EquityListModel) o;
        // Locale.ENGLISH keeps a dot as the decimal separator on any device, and %% prints a
        // literal percent sign. ABS 12.345 and XIRR 8.1 give "ABS: 12.35%   XIRR: 8.10%".
        show(holder, m.getDEPNAME(), m.getCost(), m.getMarketValue(), m.getNETPL(),
                String.format(Locale.ENGLISH, "ABS: %.2f%%   XIRR: %.2f%%", m.getABS(), m.getXIRR()));
        holder.itemView.setOnClickListener(v -> {
            // apply updates the in-memory preferences at once, so screen 16 reads the new DEPNAME
            // when it loads.
            PreferenceManager.getDefaultSharedPreferences(c).edit().putString("DEPNAME", m.getDEPNAME()).apply();
            UserMenuActivity.displayView(16);
        });
    }

    protected void show(MyViewHolder holder, String name, long inv, long market, long net, String detail) {
        holder.name.setText(name);
        holder.inv.setText(Config.convert(inv));
        holder.market.setText(Config.convert(market));
        holder.net.setText(Config.convert(net));
        holder.detail.setText(detail);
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
