/*
 * Shows the three mode labels as a list dialog and writes the chosen label into the txn_mode field
 * of Purchase, Switch or Redemption; any other From leaves every field unchanged.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Dialog;

import android.app.Activity;
import android.app.AlertDialog;

import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

/** Picker of the transaction mode; writes the label into txn_mode of the screen named by From. */
public class TXNModeDialog {
    /**
     * Switch.PlaceOrder maps these exact labels to P, C and M, so the two lists must agree.
     */
    private static final String[] MODES = {"PHYSICAL", "CDSL DEMAT", "NSDL DEMAT"};

    public TXNModeDialog(Activity ac, String From) {
        AlertDialog alertDialog = new AlertDialog.Builder(ac).setItems(MODES, (dialog, which) -> {
            if (From.equalsIgnoreCase("Purchase")) Purchase.txn_mode.setText(MODES[which]);
            else if (From.equalsIgnoreCase("Switch")) Switch.txn_mode.setText(MODES[which]);
            else if (From.equalsIgnoreCase("Redemption")) Redemption.txn_mode.setText(MODES[which]);
        }).create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }
}
