/*
 * Renders three kinds of report rows in one graphics_equity_report layout and picks the branch by
 * each item's runtime type: LedgerModel, EquityTranModel, or otherwise LTCGModel. The level field
 * is read only for LTCGModel rows. There it chooses between summed rows that drill down on tap and
 * single lots that show dates, quantity and values. Ledger and transaction lists use the
 * two-argument constructor, which fixes level at 2. LTCGList and LTCGScrip pass 0, 1 or 2 to match
 * how LTCGList.group built the rows.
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
import melnenix.myproject.Fragment.Equity.Model.EquityTranModel;
import melnenix.myproject.Fragment.Equity.Model.LTCGModel;
import melnenix.myproject.Fragment.Equity.Model.LedgerModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/**
 * Rows of the equity reports: ledger entries, transactions, or capital gains by member (level 0, a
 * tap writes LTCGDepName and opens 55), by scrip (level 1, writes LTCGScripName, opens 57) or lots (2).
 */
public class EquityReportAdapter extends RecyclerView.Adapter<EquityReportAdapter.MyViewHolder> {

    private ArrayList<?> list;
    private Context c;
    private int level;

    public EquityReportAdapter(Context c, ArrayList<?> list) {
        // Level 2 means no drill-down. This has no effect on ledger and transaction rows, because
        // level is never read for them.
        this(c, list, 2);
    }

    public EquityReportAdapter(Context c, ArrayList<?> list, int level) {
        this.c = c;
        this.list = list;
        this.level = level;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_equity_report, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Object o = list.get(position);
        // A recycled holder may still carry the tap listener of an earlier level 0 or 1 row.
        // Clearing it first keeps ledger, transaction and lot rows from opening a screen.
        holder.itemView.setOnClickListener(null);
        if (o instanceof LedgerModel) {
            LedgerModel m = (LedgerModel) o;
            holder.name.setText(m.getDate() + "  " + m.getNarration());
            holder.amount.setText(Config.convertDouble(m.getBalance()));
            holder.detail.setText("Debit: " + Config.convertDouble(m.getDebit()) + "   Credit: " + Config.convertDouble(m.getCredit()));
        } else if (o instanceof EquityTranModel) {
            EquityTranModel m = (EquityTranModel) o;
            holder.name.setText(m.getScripName());
            holder.amount.setText(Config.convertDouble(m.getAmount()));
            // Locale.ENGLISH fixes the digit format. The result reads as date, member, type, then
            // quantity at rate.
            holder.detail.setText(String.format(Locale.ENGLISH, "%s  %s  %s %s @ %s", m.getDate(), m.getDepName(), m.getType(),
                    qty(m.getQty()), Config.convertDouble(m.getRate())));
        } else {
            // Any item that is neither a ledger nor a transaction row is cast here, so the list
            // may hold only these three model types.
            final LTCGModel m = (LTCGModel) o;
            holder.amount.setText(Config.convertDouble(m.getGain()));
            if (level == 2) {
                holder.name.setText(m.getBuyDate() + " - " + m.getSellDate());
                holder.detail.setText("Qty " + qty(m.getQty()) + "   Buy " + Config.convertDouble(m.getBuyValue()) + "   Sell "
                        + Config.convertDouble(m.getSellValue()) + "   " + m.getTerm());
            } else {
                // At level 0 the row is a member total. At level 1 it is a scrip total within one
                // member, as LTCGList.group built them.
                holder.name.setText(level == 0 ? m.getDepName() : m.getScripName());
                holder.detail.setText("Short Term: " + Config.convertDouble(m.getSTGain()) + "   Long Term: " + Config.convertDouble(m.getLTGain()));
                holder.itemView.setOnClickListener(v -> {
                    PreferenceManager.getDefaultSharedPreferences(c).edit()
                            .putString(level == 0 ? "LTCGDepName" : "LTCGScripName", level == 0 ? m.getDepName() : m.getScripName()).apply();
                    UserMenuActivity.displayView(level == 0 ? 55 : 57);
                });
            }
        }
    }

    /**
     * Drops the fraction of whole quantities, so 5.0 shows as "5" while 2.5 stays "2.5".
     */
    private static String qty(double q) {
        return q == (long) q ? String.valueOf((long) q) : String.valueOf(q);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView name, amount, detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            amount = itemView.findViewById(R.id.amount);
            detail = itemView.findViewById(R.id.detail);
        }
    }
}
