/*
 * Binds each SchemeModel of the given list to a graphics_scheme_performance row showing its name,
 * category and 1/3/5-year returns, and colours the Invest button from prefs LabelColor and
 * FontColor. Tapping Invest serialises that row's model with Gson into pref
 * SchemeDetailRecommendedFunds and switches to screen 65. The next screen therefore receives the
 * choice through prefs, not through this adapter. GetRecommendedFunds builds the adapter over its
 * static list.
 */
package melnenix.myproject.Fragment.SchemePerfomance.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import melnenix.myproject.Fragment.SchemePerfomance.Model.SchemeModel;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** Rows of recommended schemes; "Invest" stores the row for Purchase and opens it. */
public class SchemePerfomanceAdapter extends RecyclerView.Adapter<SchemePerfomanceAdapter.MyViewHolder> {
    private final ArrayList<SchemeModel> list;
    private final SharedPreferences pref;

    public SchemePerfomanceAdapter(Context c, ArrayList<SchemeModel> list) {
        // The passed list is kept as is, not copied, so its later changes show up once the adapter
        // is notified or replaced.
        this.list = list;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_scheme_performance, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SchemeModel s = list.get(position);
        holder.SchemeName.setText(s.Scheme_Name);
        holder.Category.setText(s.Category);
        // Returns are the service's strings, appended unchanged. Example: "12.5", "30" and "" give
        // "1Y 12.5%   3Y 30%   5Y %".
        holder.Returns.setText("1Y " + s.Return_1Y + "%   3Y " + s.Return_3Y + "%   5Y " + s.Return_5Y + "%");
        // A stored colour must be in a form Color.parseColor accepts, such as #RRGGBB. The white
        // default applies only when the pref is missing.
        holder.Invest.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.Invest.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        holder.Invest.setOnClickListener(v -> {
            // The lambda captures this row's own model s. apply updates the in-memory prefs at
            // once, so screen 65 can read the JSON as soon as it opens.
            pref.edit().putString("SchemeDetailRecommendedFunds", new Gson().toJson(s)).apply();
            UserMenuActivity.displayView(65);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView SchemeName, Category, Returns;
        private final AppCompatButton Invest;

        /**
         * Views are looked up once per holder and reused each time RecyclerView rebinds that
         * holder to another position.
         */
        MyViewHolder(View v) {
            super(v);
            SchemeName = v.findViewById(R.id.SchemeName);
            Category = v.findViewById(R.id.Category);
            Returns = v.findViewById(R.id.Returns);
            Invest = v.findViewById(R.id.Invest);
        }
    }
}
