package melnenix.myproject.Fragment.LifeInsurance.Adapter;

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
import melnenix.myproject.Fragment.LifeInsurance.Model.LIFamilyListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** Member rows (next 48: a tap writes DEPNAME) or policy rows (next 68: a tap writes LI_Position). */
public class LIFamilyAdapter extends RecyclerView.Adapter<LIFamilyAdapter.MyViewHolder> {

    private Context c;
    private ArrayList<LIFamilyListModel> models;
    private int next;
    private SharedPreferences pref;

    public LIFamilyAdapter(Context c, ArrayList<LIFamilyListModel> models, int next) {
        this.c = c;
        this.models = models;
        this.next = next;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.graphics_insurance, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final LIFamilyListModel m = models.get(position);
        holder.Dep_name.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Dep_name.setText(next == 48 ? m.getHolder_Name() : m.getPlan_Name());
        holder.PolicyName.setText(next == 48 ? m.getPlan_Name() : m.getFrequency());
        holder.PolicyNo.setText(m.getPolicy_No());
        holder.PolicyNo.setVisibility(next == 48 ? View.GONE : View.VISIBLE);
        holder.SumAssured.setText(Config.convert(m.getSum_Assured()));
        holder.Premium.setText(Config.convert(m.getPremium_Amount()));
        holder.ll.setOnClickListener(v -> {
            if (next == 48) pref.edit().putString("DEPNAME", m.getHolder_Name()).apply();
            else pref.edit().putInt("LI_Position", position).apply();
            UserMenuActivity.displayView(next);
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Dep_name, PolicyName, PolicyNo, SumAssured, Premium;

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
