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
import java.util.Locale;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.MFNormalListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** One card per mutual fund scheme of a member; a tap opens the scheme's transactions (8). */
public class MFNormalSchemeAdapter extends RecyclerView.Adapter<MFNormalSchemeAdapter.MyViewHolder> {
    private Context c;
    private ArrayList<MFNormalListModel> models;
    private SharedPreferences pref;

    public MFNormalSchemeAdapter(Context c, ArrayList<MFNormalListModel> models) {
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

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MFNormalListModel m = models.get(position);
        int label = Color.parseColor(pref.getString("LabelColor", "#FFFFFF"));
        int font = Color.parseColor(pref.getString("FontColor", "#FFFFFF"));
        holder.TopPanel.setBackgroundColor(label);
        holder.Dep_name.setTextColor(font);
        holder.PANNO.setTextColor(font);
        holder.SIP.setTextColor(font);
        holder.TODAYPL0.setTextColor(font);
        holder.TitleNetPL.setText("P/L");
        holder.Dep_name.setText(m.getSCRIPNAME());
        holder.PANNO.setText("Folio : " + m.getFOLIO());
        holder.Investment.setText(Config.convert(m.getAMOUNT()));
        holder.MarketValue.setText(Config.convert(m.getMARKETVALUE()));
        holder.NetPL.setText(Config.convert(m.getNETPL()));
        holder.DIVIDENDPAYOUT.setText(Config.convert(m.getDIVPAY()));
        holder.XIRR.setText(Config.convertDouble(m.getXIRR()));
        holder.ABS.setText(Config.convertDouble(m.getABS()));
        sign(holder.Investment, m.getAMOUNT());
        sign(holder.MarketValue, m.getMARKETVALUE());
        sign(holder.NetPL, m.getNETPL());
        sign(holder.DIVIDENDPAYOUT, m.getDIVPAY());
        sign(holder.XIRR, m.getXIRR());
        sign(holder.ABS, m.getABS());
        holder.SIP.setText(m.getSIPAMT() > 0 ? "SIP : " + Config.convert(m.getSIPAMT()) : "");
        holder.TODAYPL0.setText(String.format(Locale.ENGLISH, " Units : %.3f | NAV : %.4f", m.getUNITS(), m.getNAV()));
        holder.TODAYPL0.setVisibility(View.VISIBLE);
        holder.ll.setOnClickListener(v -> {
            pref.edit().putString("SchemeDEPNAME", m.getSCRIPNAME()).putString("Folio", m.getFOLIO())
                    .putString("Scrip_code", m.getSCRIPCODE()).apply();
            UserMenuActivity.displayView(8);
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll, TopPanel;
        private AppCompatTextView TitleNetPL, Dep_name, MarketValue, Investment, NetPL, DIVIDENDPAYOUT, XIRR, ABS, PANNO, SIP, TODAYPL0;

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
