/*
 * Extends the family adapter to EquitySchemeListModel rows and overrides only bind, so the layout,
 * holder and show are reused. The byMember flag picks the label shown (member or scrip name).
 * Through open, it also picks which preference a tap writes and which screen it opens.
 */
package melnenix.myproject.Fragment.Equity.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.Fragment.Equity.Model.EquitySchemeListModel;
import melnenix.myproject.UserMenuActivity;

/**
 * One row per holding. By scrip (16): a tap writes EquitySchemeName and opens 56; by member (79):
 * a tap writes DEPNAME and opens 80.
 */
public class EquitySchemeAdapter extends EquityFamilyAdapter {

    /**
     * Fixed at construction. The two-argument constructor gives false, the scrip-list mode.
     */
    private boolean byMember;

    public EquitySchemeAdapter(Context c, ArrayList<EquitySchemeListModel> list) {
        this(c, list, false);
    }

    public EquitySchemeAdapter(Context c, ArrayList<EquitySchemeListModel> list, boolean byMember) {
        super(c, list);
        this.byMember = byMember;
    }

    protected void open(EquitySchemeListModel m) {
        // The editor is created before the branch, and each branch writes its own key and then
        // calls apply before opening the next screen.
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
    protected void bind(MyViewHolder holder, Object o) {
        final EquitySchemeListModel m = (EquitySchemeListModel) o;
        // getQty is printed with %s because it is a string. ABS and XIRR are rounded to two
        // places.
        show(holder, byMember ? m.getDepName() : m.getSchemeName(), m.getAmount(), m.getMarketValue(), m.getNETPL(),
                String.format(Locale.ENGLISH, "Qty: %s   ABS: %.2f%%   XIRR: %.2f%%", m.getQty(), m.getABS(), m.getXIRR()));
        holder.itemView.setOnClickListener(v -> open(m));
    }
}
