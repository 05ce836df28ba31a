/*
 * Renders one row per scrip in the shared graphics_segment layout, showing the scrip name, the
 * market value and invested amount coloured by sign, and the scrip's share of a total read from
 * the static field SegmentSchemeList.MARKETVALUE_. Rows do not respond to taps, so this adapter
 * only displays data. Theme colours are read from default preferences on each bind.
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
import melnenix.myproject.Fragment.SegmentSchemeList;
import melnenix.myproject.Model.SegmentFamilyTable2ListModel;
import melnenix.myproject.R;

public class SegmentSchemeListAdapter extends RecyclerView.Adapter<SegmentSchemeListAdapter.MyViewHolder> {
    /**
     * Unlike the other segment holders, this one does not look up ll, because these rows register
     * no click handling.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout TopLayout;
        private AppCompatTextView Dep_name ,Percentage ,MarketValue, Investment;
        public MyViewHolder(View view) {
            super(view);
            TopLayout=view.findViewById(R.id.TopLayout);
            Dep_name=view.findViewById(R.id.Dep_name);
            Percentage=view.findViewById(R.id.Percentage);
            MarketValue=view.findViewById(R.id.MarketValue);
            Investment=view.findViewById(R.id.Investment);
        }
    }
    private Context c;
    private ArrayList<SegmentFamilyTable2ListModel> segmentFamilyTable2ListModel;
    private SharedPreferences pref;
    /**
     * Keeps the caller's list by reference and caches the default preferences for the colour
     * lookups made in every bind.
     */
    public SegmentSchemeListAdapter(Context c,
                                    ArrayList<SegmentFamilyTable2ListModel> segmentFamilyTable2ListModel) {
        this.c = c;
        this.segmentFamilyTable2ListModel = segmentFamilyTable2ListModel ;
        pref=PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public SegmentSchemeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_segment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SegmentSchemeListAdapter.MyViewHolder holder, int position) {
        final SegmentFamilyTable2ListModel model = segmentFamilyTable2ListModel.get(position);
        // All five views get the row position as their id, which replaces their layout ids for as
        // long as this binding lasts.
        holder.TopLayout.setId(position);
        holder.Dep_name.setId(position);
        holder.Percentage.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);

        // Missing LabelColor or FontColor values fall back to white; an invalid stored colour
        // string makes Color.parseColor throw IllegalArgumentException.
        holder.TopLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));

        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        holder.Percentage.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));

        // Gains and zero values are shown in green, losses in red; the invested amount below
        // follows the same rule.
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

        // Shows the scrip name taken directly from the model.
        holder.Dep_name.setText(model.getScripName());

        holder.MarketValue.setText(Config.convert(model.getMARKETVALUE()));
        holder.Investment.setText(Config.convert(model.getAMOUNT()));

        // Share of this scrip in the total market value
        Double share = (double) model.getMARKETVALUE()/ SegmentSchemeList.MARKETVALUE_;

        // The cast forces floating-point division. For example, 50 over a total of 200 gives 0.25,
        // which is passed as 25.0 to convertDouble and shown with " %".
        holder.Percentage.setText(Config.convertDouble(share*100)+" %");
    }

    @Override
    public int getItemCount() {
        // The count is the current size of the referenced list.
        return segmentFamilyTable2ListModel.size();
    }
}
