/*
 * Shows a two-level list of SIPs. Each outer row names a company with its total SIP amount and
 * holds a nested RecyclerView that lists that company's individual SIPs through
 * SIPFamilyDetailAdapter.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melnenix.myproject.Model.Model_SIP_Family;
import melnenix.myproject.R;

public class SIPFamilyAdapter extends RecyclerView.Adapter<SIPFamilyAdapter.MyViewHolder>{

    private ArrayList<Model_SIP_Family> Model_SIP_Familys;
    private Activity ac;

    public SIPFamilyAdapter(Activity ac, ArrayList<Model_SIP_Family> Model_SIP_Familys){

        this.ac = ac;
        this.Model_SIP_Familys =Model_SIP_Familys;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_sip_family_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

                final Model_SIP_Family model_sip_family = Model_SIP_Familys.get(position);

                holder.l1.setId(position);
                holder.Company_txt.setId(position);
                holder.list.setId(position);

                // "%,d" with Locale.ENGLISH groups thousands with commas whatever the device
                // locale, so 1234567 becomes "1,234,567". %d needs an integral value, or format
                // throws IllegalFormatConversionException.
                holder.Company_txt.setText(model_sip_family.getCOMPANYNM()+" SIP: "+String.format(Locale.ENGLISH,"%,d", model_sip_family.getAMOUNT()));

                // A new nested adapter is built on every bind, so a recycled row always shows the
                // SIP list of its current company.
                final SIPFamilyDetailAdapter sipFamilyDetailAdapter =new SIPFamilyDetailAdapter(ac, model_sip_family.getModelSip());
                holder.list.setAdapter(sipFamilyDetailAdapter);

    }

    @Override
    public int getItemCount() {
        return Model_SIP_Familys.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout l1;
        private RecyclerView list;

        private AppCompatTextView Company_txt;

        public MyViewHolder(View itemView) {
            super(itemView);

            l1= itemView.findViewById(R.id.l1);

            list = itemView.findViewById(R.id.list);
            // A RecyclerView lays out nothing without a layout manager. It is set once per holder
            // here, so binds only swap the adapter.
            list.setLayoutManager(new LinearLayoutManager(ac));

            Company_txt=itemView.findViewById(R.id.Company_txt);
         }
    }


}
