/*
 * Binds fixed-deposit models into graphics_fd rows. The header takes the saved label and font
 * colours, the invested, market and net figures come from the model, and the name and detail lines
 * come from the bind hook. Tapping a row runs the onClick hook. A subclass overrides both hooks to
 * show deposits instead of companies while keeping the layout and totals.
 */
package melnenix.myproject.Fragment.FixedDeposit.Adapter;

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
import melnenix.myproject.Fragment.FixedDeposit.Model.FixedDepositFamilyListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** One row per company; a tap writes DEPNAME and opens its deposits (12). The base of FixedDepositSchemeAdapter. */
public class FixedDepositFamilyAdapter extends RecyclerView.Adapter<FixedDepositFamilyAdapter.MyViewHolder> {

    /**
     * The wildcard lets a subclass pass a list of a FixedDepositFamilyListModel subtype.
     */
    private ArrayList<? extends FixedDepositFamilyListModel> models;
    /**
     * Read on each bind for the colours and written on a tap; it is protected so a subclass's
     * onClick can write its own keys.
     */
    protected SharedPreferences pref;

    public FixedDepositFamilyAdapter(Context c, ArrayList<? extends FixedDepositFamilyListModel> models) {
        this.models = models;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_fd, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // m and position are captured for the click handler, so a tap acts on the row shown when
        // it was bound.
        final FixedDepositFamilyListModel m = models.get(position);
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // The hook runs before the three figures are set, so anything it writes to those views is
        // replaced.
        bind(holder, m);
        holder.Investment.setText(Config.convert(m.getCost()));
        holder.MarketValue.setText(Config.convert(m.getMarketValue()));
        holder.NetPL.setText(Config.convert(m.getNETPL()));
        holder.ll.setOnClickListener(v -> onClick(m, position));
    }

    protected void bind(MyViewHolder holder, FixedDepositFamilyListModel m) {
        holder.Dep_name.setText(m.getDEPNAME());
        // Company rows have no detail line, so it is hidden.
        holder.Detail.setVisibility(View.GONE);
    }

    protected void onClick(FixedDepositFamilyListModel m, int position) {
        // Saved before the switch so that menu 12 reads the tapped company.
        pref.edit().putString("DEPNAME", m.getDEPNAME()).apply();
        UserMenuActivity.displayView(12);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        AppCompatTextView Dep_name, Detail, Investment, MarketValue, NetPL;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            Dep_name = itemView.findViewById(R.id.Dep_name);
            Detail = itemView.findViewById(R.id.Detail);
            Investment = itemView.findViewById(R.id.Investment);
            MarketValue = itemView.findViewById(R.id.MarketValue);
            NetPL = itemView.findViewById(R.id.NetPL);
        }
    }
}
