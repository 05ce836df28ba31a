/*
 * Maps each InOutSubDetailModel to RowAdapter's four texts: the scheme name, the invested amount
 * formatted by Config.convert, the holder with the folio, and the date.
 */
package melnenix.myproject.Adapter;

import android.content.Context;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.InOutSubDetailModel;

/** The In/Out transactions of a financial year. */
public class InOutSubDetailAdapter extends RowAdapter {
    private ArrayList<InOutSubDetailModel> models;

    public InOutSubDetailAdapter(Context c, ArrayList<InOutSubDetailModel> models) {
        this.models = models;
    }

    @Override
    protected String[] row(int position) {
        InOutSubDetailModel m = models.get(position);
        // The detail joins the name and the folio with two spaces. For example, holder "A" with
        // folio "123" gives "A  Folio : 123".
        return new String[]{m.getSCRIPNAME(), Config.convert(m.getInvAmt()), m.getDEPNAME() + "  Folio : " + m.getFOLIO(), m.getInvDate()};
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
