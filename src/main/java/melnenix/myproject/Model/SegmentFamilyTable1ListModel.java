package melnenix.myproject.Model;

/** One scheme of a segment category: the segment call's Table1. */
public class SegmentFamilyTable1ListModel extends SegmentFamilyTableListModel {
    private String Name;

    public String getName() { return Name; }
    public void setName(String name) { Name = name; }
}
