package melnenix.myproject.Fragment;

import melnenix.myproject.Webservice.SegmentList;

/** Schemes of the category in pref DEPNAME (19); a scheme opens SegmentSchemeList. */
public class SegmentScheme extends ListScreen {
    public static long MARKETVALUE_;

    @Override
    protected void load() {
        start(new SegmentList(getActivity(), 1));
    }
}
