package melnenix.myproject.Model;

/** One scrip of a segment scheme: the segment call's Table2. */
public class SegmentFamilyTable2ListModel extends SegmentFamilyTableListModel {
    private String ScripName;

    public String getScripName() { return ScripName; }
    public void setScripName(String scripName) { ScripName = scripName; }
}
