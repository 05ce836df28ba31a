/*
 * Lists the individual SIPs of one company. Each row shows the company and amount, the folio, and
 * the start and end dates, coloured from the stored title-bar, label and font colours. The column
 * header is shown only above the first row. When the host activity is UserMenuActivity, tapping
 * the company text stores the company name and asks that activity to show view 25.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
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
import melnenix.myproject.Model.Model_SIP;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class SIPFamilyDetailAdapter extends RecyclerView.Adapter<SIPFamilyDetailAdapter.MyViewHolder>{

    private ArrayList<Model_SIP> Model_SIPs;
    private Activity ac;

    private SharedPreferences pref;

    public SIPFamilyDetailAdapter(Activity ac, ArrayList<Model_SIP> Model_SIPs){

        this.ac = ac;
        this.Model_SIPs =Model_SIPs;
        // Colours are read from these preferences on every bind, so a changed colour shows on the
        // next redraw.
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_sip_family_detail_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

                final Model_SIP model_sip = Model_SIPs.get(position);

                holder.title.setId(position);
                holder.Company_txt.setId(position);
                holder.folioLabel.setId(position);
                holder.startdateLabel.setId(position);
                holder.enddateLabel.setId(position);
                holder.folio.setId(position);
                holder.startdate.setId(position);
                holder.enddate.setId(position);

                // Title-bar colour defaults to "#000000" and label colour to "#FFFFFF" when unset.
                // Color.parseColor throws on a stored value it cannot parse.
                holder.Company_txt.setBackgroundColor(Color.parseColor(pref.getString("TitleBarColor", "#000000")));
                holder.Company_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));


                holder.title.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

                holder.folioLabel.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
                holder.startdateLabel.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
                holder.enddateLabel.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

                // Same formatting as the outer list: comma-grouped with Locale.ENGLISH, and the
                // amount must be an integral type.
                holder.Company_txt.setText(model_sip.getCOMPANYNM()+" SIP: "+String.format(Locale.ENGLISH,"%,d", model_sip.getAMOUNT()));


                // Column header is shown only above the first row
                if(position==0) {
                    // Both branches set visibility, because a recycled first row reused lower down
                    // would otherwise keep its header visible.
                    holder.title.setVisibility(View.VISIBLE);
                }else{
                        holder.title.setVisibility(View.GONE);
                }

                holder.folio.setText(model_sip.getFOLIO());
                holder.startdate.setText(model_sip.getFROMDT());
                holder.enddate.setText(model_sip.getTODT());
                // the user's report opens the company's schemes (25)
                if (ac instanceof UserMenuActivity)
                    holder.Company_txt.setOnClickListener(v -> {
                        // ac is fixed for each adapter, so either every row of one adapter gets
                        // this listener or none does, and recycled rows never keep a listener they
                        // should not have.
                        pref.edit().putString(Config.Company_Name, model_sip.getCOMPANYNM()).apply();
                        UserMenuActivity.displayView(25);
                    });


    }

    @Override
    public int getItemCount() {
        return Model_SIPs.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout title;
        private AppCompatTextView  Company_txt, folioLabel, startdateLabel, enddateLabel, folio, startdate, enddate;

        public MyViewHolder(View itemView) {
            super(itemView);

            title= itemView.findViewById(R.id.title);
            Company_txt=itemView.findViewById(R.id.Company_txt);

            folioLabel=itemView.findViewById(R.id.folioLabel);
            startdateLabel=itemView.findViewById(R.id.startdateLabel);
            enddateLabel=itemView.findViewById(R.id.enddateLabel);

            folio=itemView.findViewById(R.id.folio);
            startdate=itemView.findViewById(R.id.startdate);
            enddate=itemView.findViewById(R.id.enddate);
        }
    }


}
