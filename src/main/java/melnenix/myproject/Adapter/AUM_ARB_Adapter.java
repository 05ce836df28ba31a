package melnenix.myproject.Adapter;

import android.app.Activity;

import java.util.ArrayList;

import melnenix.myproject.Model.GetAumBusinessWiseModel;

/** The ARB's AUM rows (AMC-, scheme- or client-wise), shown like the admin's. */
public class AUM_ARB_Adapter extends AUMAMCAdapter {
    public AUM_ARB_Adapter(Activity ac, ArrayList<GetAumBusinessWiseModel> list) {
        super(ac, list);
    }
}
