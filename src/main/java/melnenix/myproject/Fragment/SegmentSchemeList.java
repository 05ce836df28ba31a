package melnenix.myproject.Fragment;

import melnenix.myproject.Webservice.SegmentList;

/** Scrips of the scheme in pref DEPNAME_Name (20). */
public class SegmentSchemeList extends ListScreen {
    public static long MARKETVALUE_;

    @Override
    protected void load() {
        start(new SegmentList(getActivity(), 2));
    }
}
