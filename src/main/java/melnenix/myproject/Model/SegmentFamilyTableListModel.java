/*
 * Base row of the segment split, holding a category name and two whole-number values. The Table1
 * and Table2 models extend it and add one name field each, so all three levels share these
 * columns.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/** One category (EQ/DB/BL) of the segment split: the segment call's Table. */
public class SegmentFamilyTableListModel implements Serializable {
    private String CategoryName;
    /**
     * Both values are stored as given; no relation between them is kept.
     */
    private long MARKETVALUE, AMOUNT;

    public String getCategoryName() { return CategoryName; }
    public void setCategoryName(String categoryName) { CategoryName = categoryName; }
    public long getMARKETVALUE() { return MARKETVALUE; }
    public void setMARKETVALUE(long MARKETVALUE) { this.MARKETVALUE = MARKETVALUE; }
    public long getAMOUNT() { return AMOUNT; }
    public void setAMOUNT(long AMOUNT) { this.AMOUNT = AMOUNT; }
}
