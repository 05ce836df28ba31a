package melnenix.myproject.Fragment;

import melnenix.myproject.Webservice.MutualFundFamilyListNormal;

/** Mutual fund holdings by family member (6); a member opens MutualFundNormal. */
public class MutualFundFamily extends ListScreen {
    @Override
    protected void load() {
        start(new MutualFundFamilyListNormal(getActivity()));
    }
}
