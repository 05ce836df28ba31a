/*
 * Reuses GIFamilyAdapter's rows and click handling but binds life policy data in one of two modes
 * chosen by next. With 48 a row shows a member's name and policy count, hides the policy number,
 * and a tap saves the holder as DEPNAME; with any other value a row shows plan and frequency, and
 * a tap saves the row position as LI_Position. Either way the tap then opens screen next.
 */
package melnenix.myproject.Fragment.LifeInsurance.Adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.GeneralInsurance.Adapter.GIFamilyAdapter;
import melnenix.myproject.Fragment.LifeInsurance.Model.LIFamilyListModel;
import melnenix.myproject.Model.PolicyModel;
import melnenix.myproject.UserMenuActivity;

/** Member rows (next 48: a tap writes DEPNAME) or policy rows (next 68: a tap writes LI_Position). */
public class LIFamilyAdapter extends GIFamilyAdapter {
    private int next;

    public LIFamilyAdapter(Context c, ArrayList<LIFamilyListModel> models, int next) {
        super(c, models);
        this.next = next;
    }

    @Override
    protected void bind(MyViewHolder holder, PolicyModel p) {
        LIFamilyListModel m = (LIFamilyListModel) p;
        // In member mode the plan-name field holds the count text that LIFamilyList builds, such
        // as 2 Policies.
        holder.Dep_name.setText(next == 48 ? m.getHolder_Name() : m.getPlan_Name());
        holder.PolicyName.setText(next == 48 ? m.getPlan_Name() : m.getFrequency());
        holder.PolicyNo.setVisibility(next == 48 ? View.GONE : View.VISIBLE);
        holder.SumAssured.setText(Config.convert(m.getSum_Assured()));
    }

    @Override
    protected void onClick(PolicyModel m, int position) {
        if (next == 48) pref.edit().putString("DEPNAME", m.getHolder_Name()).apply();
        else pref.edit().putInt("LI_Position", position).apply();
        UserMenuActivity.displayView(next);
    }
}
