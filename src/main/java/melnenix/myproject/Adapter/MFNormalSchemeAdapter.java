/*
 * Reuses BondFamilyAdapter's card and overrides bind to fill the fund-only views: folio, dividend
 * payout, SIP amount, and a units and NAV line. A tap stores the scheme name, folio and scrip code
 * in preferences before switching to screen 8, so they are in place when that screen is shown.
 */
package melnenix.myproject.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.MFNormalListModel;
import melnenix.myproject.UserMenuActivity;

/** One card per mutual fund scheme of a member; a tap opens the scheme's transactions (8). */
public class MFNormalSchemeAdapter extends BondFamilyAdapter {

    public MFNormalSchemeAdapter(Context c, ArrayList<MFNormalListModel> models) {
        super(c, models);
    }

    @Override
    protected void bind(MyViewHolder holder, Object o) {
        final MFNormalListModel m = (MFNormalListModel) o;
        // The three extra lines use the theme font colour, or white if none is saved.
        int font = Color.parseColor(pref.getString("FontColor", "#FFFFFF"));
        holder.PANNO.setTextColor(font);
        holder.SIP.setTextColor(font);
        holder.TODAYPL0.setTextColor(font);
        holder.TitleNetPL.setText("P/L");
        holder.PANNO.setText("Folio : " + m.getFOLIO());
        show(holder, m.getSCRIPNAME(), m.getAMOUNT(), m.getMARKETVALUE(), m.getNETPL(), m.getXIRR(), m.getABS());
        holder.DIVIDENDPAYOUT.setText(Config.convert(m.getDIVPAY()));
        sign(holder.DIVIDENDPAYOUT, m.getDIVPAY());
        // The text is empty when the SIP amount is zero or less.
        holder.SIP.setText(m.getSIPAMT() > 0 ? "SIP : " + Config.convert(m.getSIPAMT()) : "");
        // Locale.ENGLISH keeps a dot as the decimal separator. Units show 3 places and NAV shows
        // 4, so 12.5 units at NAV 45.1 gives " Units : 12.500 | NAV : 45.1000".
        holder.TODAYPL0.setText(String.format(Locale.ENGLISH, " Units : %.3f | NAV : %.4f", m.getUNITS(), m.getNAV()));
        holder.TODAYPL0.setVisibility(View.VISIBLE);
        holder.ll.setOnClickListener(v -> {
            pref.edit().putString("SchemeDEPNAME", m.getSCRIPNAME()).putString("Folio", m.getFOLIO())
                    .putString("Scrip_code", m.getSCRIPCODE()).apply();
            UserMenuActivity.displayView(8);
        });
    }
}
