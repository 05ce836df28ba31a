package melnenix.myproject.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Model.BondListModel;

/** One card per bond of a member; not tappable. */
public class BondSchemeAdapter extends BondFamilyAdapter {
    public BondSchemeAdapter(Context c, ArrayList<BondListModel> models) {
        super(c, models);
    }

    @Override
    protected void onClick(BondListModel m) {
    }
}
