/*
 * Binds each group to a row with its name and formatted total. A tap writes the group's name into
 * the default shared preferences under nameKey and opens screen next, where the detail fragment
 * finds the group by that stored name. The public constructor fixes the general-insurance key and
 * code, and the protected one lets the life adapter supply its own.
 */
package melnenix.myproject.FragmentCommon.GeneralInsurance.Adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;
import melnenix.myproject.FragmentCommon.GeneralInsurance.Model.GI_ModelTypeWiseList;
import melnenix.myproject.R;

/** One row per group (name and total); a tap stores the group's name and opens its policies. */
public class GIBusinessRenewalCPCListAdapter extends RecyclerView.Adapter<GIBusinessRenewalCPCListAdapter.MyViewHolder> {

    private Context c;
    /**
     * Accepts a list of any group subtype, so life and deposit lists can be passed in directly.
     */
    private ArrayList<? extends GI_ModelTypeWiseList> list;
    /**
     * Preference key that the detail screen reads to pick its group. It must match that fragment's
     * nameKey.
     */
    private String nameKey;
    private int next;

    public GIBusinessRenewalCPCListAdapter(Context c, ArrayList<GI_ModelTypeWiseList> list) {
        // General insurance uses CPC_Name and screen 45, which open turns into 30 for Admin and
        // ARB logins.
        this(c, list, "CPC_Name", 45);
    }

    protected GIBusinessRenewalCPCListAdapter(Context c, ArrayList<? extends GI_ModelTypeWiseList> list, String nameKey, int next) {
        this.c = c;
        this.list = list;
        this.nameKey = nameKey;
        this.next = next;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_business_renewal_cpc, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GI_ModelTypeWiseList m = list.get(position);
        holder.Name.setText(m.getName());
        holder.Total.setText(Config.convert(m.getTotal()));
        holder.itemView.setOnClickListener(v -> {
            // apply updates the in-memory preferences at once, so the detail screen opened next
            // already reads the new name.
            PreferenceManager.getDefaultSharedPreferences(c).edit().putString(nameKey, m.getName()).apply();
            GIBusinessRenewal.open(c, next);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView Name, Total;

        public MyViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.Name);
            Total = itemView.findViewById(R.id.Total);
        }
    }
}
