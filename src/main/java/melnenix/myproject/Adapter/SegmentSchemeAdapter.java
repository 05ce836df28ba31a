/*
 * Renders one row per scheme in the shared graphics_segment layout, with each scheme's name,
 * signed and coloured market value and invested amount, and its percentage of a total. The total
 * comes from the static field SegmentScheme.MARKETVALUE_, so that field must be set before rows
 * bind. Tapping a row stores the scheme name in default preferences and passes control to
 * UserMenuActivity.displayView(20).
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
import melnenix.myproject.Fragment.SegmentScheme;
import melnenix.myproject.Model.SegmentFamilyTable1ListModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

public class SegmentSchemeAdapter extends RecyclerView.Adapter<SegmentSchemeAdapter.MyViewHolder> {
    /**
     * Holds the row's views so each bind reuses them; ll receives taps and TopLayout is the header
     * tinted with the label colour.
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
    private ArrayList<SegmentFamilyTable1ListModel> segmentFamilyTable1ListModel;
    private SharedPreferences pref;
    /**
     * Keeps a reference to the caller's list and opens the default preferences once, so binds read
     * the theme colours without fetching preferences again.
     */
    public SegmentSchemeAdapter(Context c,
                                ArrayList<SegmentFamilyTable1ListModel> segmentFamilyTable1ListModel) {
        this.c = c;
        this.segmentFamilyTable1ListModel = segmentFamilyTable1ListModel ;
        pref=PreferenceManager.getDefaultSharedPreferences(c);
    }
    @Override
    public SegmentSchemeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_segment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SegmentSchemeAdapter.MyViewHolder holder, int position) {
        final SegmentFamilyTable1ListModel model = segmentFamilyTable1ListModel.get(position);
        // After these calls the three text views carry the row position as their id instead of
        // their layout id.
        holder.Dep_name.setId(position);
        holder.MarketValue.setId(position);
        holder.Investment.setId(position);

        // Colours fall back to white when LabelColor or FontColor is absent; a malformed stored
        // string makes Color.parseColor throw IllegalArgumentException.
        holder.TopLayout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor","#FFFFFF")));
        holder.Dep_name.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));
        holder.Percentage.setTextColor(Color.parseColor(pref.getString("FontColor","#FFFFFF")));

        // A value of exactly zero is treated as non-negative and shown in green.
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

        // The scheme name is shown as stored, with no code-to-label mapping.
        holder.Dep_name.setText(model.getName());

        holder.MarketValue.setText(Config.convert(model.getMARKETVALUE()));
        holder.Investment.setText(Config.convert(model.getAMOUNT()));

        // Share of this scheme in the total market value
        Double share = (double) model.getMARKETVALUE()/ SegmentScheme.MARKETVALUE_;

        // The cast makes the division floating-point even if both operands are integers. For
        // example, 300 over a total of 1200 gives 0.25, which is shown through convertDouble(25.0)
        // followed by " %".
        holder.Percentage.setText(Config.convertDouble(share*100)+" %");

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the key DEPNAME_Name, separate from the DEPNAME key used for categories,
                // then switches the activity to view 20.
                pref.edit().putString("DEPNAME_Name",model.getName()).apply();
                UserMenuActivity.displayView(20);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the list held by reference.
        return segmentFamilyTable1ListModel.size();
    }
}
