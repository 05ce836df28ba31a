package melnenix.myproject.Fragment;

import melnenix.myproject.Webservice.SegmentList;

/** Holdings by category EQ/DB/BL (18); a category opens SegmentScheme. */
public class SegmentFamily extends ListScreen {
    @Override
    protected void load() {
        start(new SegmentList(getActivity(), 0));
    }
}
