/*
 * Binds each policy of one group into a card that shows the holder, number, name and company, date
 * range and formatted amount, with captions taken from the label array passed in. Tapping a card
 * stores that policy in GIBusinessRenewalCPCDetail.policy and then asks GIBusinessRenewal.open to
 * show screen next, where the policy detail fragment reads the policy back.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewalCPCDetail;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_PolicyModel;
import melnenix.myproject.R;

/** The policies (or deposits) of one group; a tap opens the policy's details. */
public class GIBusinessRenewalCPCDetailAdapter extends RecyclerView.Adapter<GIBusinessRenewalCPCDetailAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<GI_PolicyModel> list;
    /**
     * The family's caption array. Only entries 2 and 6 are read here, so it needs at least seven
     * entries.
     */
    private String[] labels;
    /**
     * Screen code handed to GIBusinessRenewal.open on a tap: 46 from the general-insurance detail
     * fragment and 53 from the life one.
     */
    private int next;

    public GIBusinessRenewalCPCDetailAdapter(Context c, ArrayList<GI_PolicyModel> list, String[] labels, int next) {
        this.c = c;
        this.list = list;
        this.labels = labels;
        this.next = next;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_business_renewal_policy, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GI_PolicyModel p = list.get(position);
        holder.Holder.setText(p.getClientName());
        holder.PolicyNo.setText(labels[2] + ": " + p.getNo());
        holder.Company.setText(p.getName() + ", " + p.getCompany());
        holder.Dates.setText(p.getStartDate() + " - " + p.getEndDate());
        holder.Premium.setText(labels[6] + ": " + Config.convert(p.getAmount()));
        holder.itemView.setOnClickListener(v -> {
            // The policy must be stored before open runs, because the opened screen reads this
            // static field while it builds its view.
            GIBusinessRenewalCPCDetail.policy = p;
            GIBusinessRenewal.open(c, next);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView Holder, PolicyNo, Company, Dates, Premium;

        public MyViewHolder(View itemView) {
            super(itemView);
            Holder = itemView.findViewById(R.id.Holder);
            PolicyNo = itemView.findViewById(R.id.PolicyNo);
            Company = itemView.findViewById(R.id.Company);
            Dates = itemView.findViewById(R.id.Dates);
            Premium = itemView.findViewById(R.id.Premium);
        }
    }
}
