/*
 * Binds general-insurance policies into graphics_insurance rows. It colours the header from the
 * saved preferences and fills the policy number and premium from any PolicyModel. The holder,
 * policy type and cover are left to the bind hook. A tap stores the row position and holder name,
 * then opens menu 22. Subclasses override bind and onClick to reuse the layout for other policy
 * models.
 */
package melnenix.myproject.Fragment.GeneralInsurance.Adapter;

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
import melnenix.myproject.Fragment.GeneralInsurance.Model.GIFamilyListModel;
import melnenix.myproject.Model.PolicyModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** One row per policy; a tap writes GI_Position and DEPNAME (the holder) and opens GIScheme (22). The base of LIFamilyAdapter. */
public class GIFamilyAdapter extends RecyclerView.Adapter<GIFamilyAdapter.MyViewHolder> {

    /**
     * The wildcard lets a subclass pass a list of another PolicyModel subtype.
     */
    private ArrayList<? extends PolicyModel> models;
    protected SharedPreferences pref;

    public GIFamilyAdapter(Context c, ArrayList<? extends PolicyModel> models) {
        this.models = models;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_insurance, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // m and position are final so the click lambda can capture them for the row shown at bind
        // time.
        final PolicyModel m = models.get(position);
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        // The policy number and premium come from PolicyModel, so they are filled here for every
        // subclass.
        holder.PolicyNo.setText(m.getPolicy_No());
        holder.Premium.setText(Config.convert(m.getPremium_Amount()));
        // The hook runs after the common fields are set, so it may overwrite them.
        bind(holder, m);
        holder.ll.setOnClickListener(v -> onClick(m, position));
    }

    protected void bind(MyViewHolder holder, PolicyModel p) {
        // This cast holds only for GIFamilyListModel items. A subclass given other PolicyModel
        // types must override this method.
        GIFamilyListModel m = (GIFamilyListModel) p;
        holder.Dep_name.setText(m.getHolder_Name());
        holder.PolicyName.setText(m.getType_of_Policy());
        holder.SumAssured.setText(Config.convert(m.getRisk_Coverage()));
    }

    protected void onClick(PolicyModel m, int position) {
        // Both values are saved before the switch so that menu 22 can find the policy and its
        // holder.
        pref.edit().putInt("GI_Position", position).putString("DEPNAME", m.getHolder_Name()).apply();
        UserMenuActivity.displayView(22);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * The holder and its text fields are public so that a subclass's bind can set them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        public AppCompatTextView Dep_name, PolicyName, PolicyNo, SumAssured, Premium;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            Dep_name = itemView.findViewById(R.id.Dep_name);
            PolicyName = itemView.findViewById(R.id.PolicyName);
            PolicyNo = itemView.findViewById(R.id.PolicyNo);
            SumAssured = itemView.findViewById(R.id.SumAssured);
            Premium = itemView.findViewById(R.id.Premium);
        }
    }
}
