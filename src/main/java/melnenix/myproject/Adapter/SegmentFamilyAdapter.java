/*
 * Renders one row per portfolio category in a RecyclerView using the shared graphics_segment
 * layout. Each row shows the category's market value and invested amount, each coloured green or
 * red by sign, and the category's percentage of a total. That total is parsed on every bind from
 * the static text view SegmentFamily.market, so that view must already hold a number before any
 * row binds. Tapping a row saves its category code in default preferences and passes control to
 * UserMenuActivity.displayView(19).
 */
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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.SegmentFamily;
import melnenix.myproject.Model.SegmentFamilyTableListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class SegmentFamilyAdapter extends RecyclerView.Adapter<SegmentFamilyAdapter.MyViewHolder> {
    /**
     * Looks up the row's views once per inflated item so later binds reuse them; ll is the tap
     * target and TopLayout the header strip that takes the label colour.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll;
        private LinearLayout TopLayout;
        private AppCompatTextView Dep_name ,Percentage ,MarketValue, Investment;
        public MyViewHolder(View view) {
            super(view);
            ll=view.findViewById(R.id.ll);
            TopLayout=view.findViewById(R.id.TopLayout);
            Dep_name=view.findViewById(R.id.Dep_name);
            Percentage=view.findViewById(R.id.Percentage);
            MarketValue=view.findViewById(R.id.MarketValue);
            Investment=view.findViewById(R.id.Investment);
        }
    }
    private Context c;
    private ArrayList<SegmentFamilyTableListModel> segmentFamilyTableListModel;
    private SharedPreferences pref;
    /**
     * Keeps the caller's list object itself rather than a copy, so getItemCount and binding
     * reflect whatever that list holds at the time they run.
     */
    public SegmentFamilyAdapter(Context c, ArrayList<SegmentFamilyTableListModel> segmentFamilyTableListModel) {
        this.c = c;
        this.segmentFamilyTableListModel = segmentFamilyTableListModel ;
        pref=PreferenceManager.getDefaultSharedPreferences(c);
    }
    @Override
    public SegmentFamilyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_segment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SegmentFamilyAdapter.MyViewHolder holder, int position) {
        final SegmentFamilyTableListModel model = segmentFamilyTableListModel.get(position);
        // Replaces these views' layout ids with the row position, so after binding they can no
        // longer be found by their R.id values.
        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);

        // LabelColor and FontColor fall back to white when unset; Color.parseColor throws
        // IllegalArgumentException if a stored value is not a valid colour string.
        holder.TopLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        holder.Percentage.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));

        // Zero counts as non-negative and is shown in green, the same as a gain.
        if (model.getMARKETVALUE()>=0){
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.green));
        }else {
            holder.MarketValue.setTextColor(c.getResources().getColor(R.color.red));
        }

        if (model.getAMOUNT()>=0){
            holder.Investment.setTextColor(c.getResources().getColor(R.color.green));
        }else{
            holder.Investment.setTextColor(c.getResources().getColor(R.color.red));
        }

        // Matching ignores case, so "EQ" and "eq" both show Equity; any other code, such as
        // "gold", is shown exactly as stored.
        if (model.getCategoryName().equalsIgnoreCase("eq")){
            holder.Dep_name.setText("Equity");
        }else if (model.getCategoryName().equalsIgnoreCase("db")){
            holder.Dep_name.setText("Debt");
        }else if (model.getCategoryName().equalsIgnoreCase("bl")){
            holder.Dep_name.setText("Balance");
        }else{
            holder.Dep_name.setText(model.getCategoryName());
        }

        holder.MarketValue.setText(Config.convert(model.getMARKETVALUE()));
        holder.Investment.setText(Config.convert(model.getAMOUNT()));

        // Share of this category in the total market value shown on the fragment
        Double share = (model.getMARKETVALUE())/Double.parseDouble(SegmentFamily.market.getText().toString().replaceAll(",",""));
        // Grouping commas are stripped from the total before parsing. For example, a market value
        // of 2500 over a total shown as "10,000" gives 0.25, which is passed to convertDouble as
        // 25.0 with " %" appended. A total that is not a number makes parseDouble throw
        // NumberFormatException.
        holder.Percentage.setText(Config.convertDouble(share*100)+" %");

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the raw category code rather than the Equity/Debt/Balance label, then asks
                // the activity to switch to view 19.
                pref.edit().putString("DEPNAME",model.getCategoryName()).apply();
                UserMenuActivity.displayView(19);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return segmentFamilyTableListModel.size();
    }
}
