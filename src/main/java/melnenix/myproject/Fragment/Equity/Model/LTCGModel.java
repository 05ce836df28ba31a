/*
 * Holds either one sold lot or a running sum of lots. A sum starts as a new instance and takes in
 * each lot through add, which accumulates only the numeric figures.
 */
package melnenix.myproject.Fragment.Equity.Model;

/** A sold lot (buy and sell dates, term) or the sum of several lots of a member or scrip. */
public class LTCGModel {
    /**
     * A sum row never has its names, dates or term set by add, so these empty defaults keep it
     * from showing null.
     */
    private String DepName = "", ScripName = "", BuyDate = "", SellDate = "", Term = "";
    private double Qty, BuyValue, SellValue, STGain, LTGain;

    public String getDepName() { return DepName; }
    public void setDepName(String depName) { DepName = depName; }
    public String getScripName() { return ScripName; }
    public void setScripName(String scripName) { ScripName = scripName; }
    public String getBuyDate() { return BuyDate; }
    public void setBuyDate(String buyDate) { BuyDate = buyDate; }
    public String getSellDate() { return SellDate; }
    public void setSellDate(String sellDate) { SellDate = sellDate; }
    public String getTerm() { return Term; }
    public void setTerm(String term) { Term = term; }
    public double getQty() { return Qty; }
    public void setQty(double qty) { Qty = qty; }
    public double getBuyValue() { return BuyValue; }
    public void setBuyValue(double buyValue) { BuyValue = buyValue; }
    public double getSellValue() { return SellValue; }
    public void setSellValue(double sellValue) { SellValue = sellValue; }
    public double getSTGain() { return STGain; }
    public void setSTGain(double STGain) { this.STGain = STGain; }
    public double getLTGain() { return LTGain; }
    public void setLTGain(double LTGain) { this.LTGain = LTGain; }
    /**
     * Total gain is short-term plus long-term; for example, STGain 100 and LTGain 250 give 350.
     */
    public double getGain() { return STGain + LTGain; }

    /** Adds a lot's figures to this sum. */
    public void add(LTCGModel lot) {
        // This object's names, dates and term are left unchanged. Lots of different terms still
        // add into both gain columns.
        Qty += lot.Qty;
        BuyValue += lot.BuyValue;
        SellValue += lot.SellValue;
        STGain += lot.STGain;
        LTGain += lot.LTGain;
    }
}
