package melnenix.myproject.Fragment;

import melnenix.myproject.Webservice.BondFamilyList;

/** Bond holdings by family member (13); a member opens BondScheme. */
public class BondFamily extends ListScreen {
    @Override
    protected String[] labels() {
        return new String[]{"Investment", "Maturity Amount", "Expected Interest"};
    }

    @Override
    protected void load() {
        start(new BondFamilyList(getActivity()));
    }
}
