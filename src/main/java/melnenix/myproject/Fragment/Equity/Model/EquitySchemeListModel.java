/*
 * Holds one equity holding's figures as a mutable bean: names and quantities as text, invested
 * amount, market value and net profit/loss as whole longs, and returns and average price as
 * doubles. copy() gives a field-for-field duplicate, so a caller can change the duplicate's totals
 * without touching the row it came from.
 */
package melnenix.myproject.Fragment.Equity.Model;

/** One equity holding (a scrip of a member), or several merged by scrip. */
public class EquitySchemeListModel implements Cloneable {
    /**
     * With empty names and "0" quantities as defaults, an unset row returns "" or "0" from these
     * getters rather than null.
     */
    private String DepName = "", SchemeName = "", Qty = "0", Leftqtyavg = "0", PledgeQty = "0";
    private long Amount, MarketValue, NETPL;
    private double ABS, XIRR, AvgPrice;

    public EquitySchemeListModel copy() {
        try {
            // Object.clone copies each field, and every field is a String or a primitive, so the
            // duplicate shares no mutable state with this object.
            return (EquitySchemeListModel) clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable. It is wrapped only because
            // clone declares the checked exception.
            throw new RuntimeException(e);
        }
    }

    public String getDepName() { return DepName; }
    public void setDepName(String depName) { DepName = depName; }
    public String getSchemeName() { return SchemeName; }
    public void setSchemeName(String schemeName) { SchemeName = schemeName; }
    public long getAmount() { return Amount; }
    public void setAmount(long amount) { Amount = amount; }
    public long getMarketValue() { return MarketValue; }
    public void setMarketValue(long marketValue) { MarketValue = marketValue; }
    public double getABS() { return ABS; }
    public void setABS(double ABS) { this.ABS = ABS; }
    public long getNETPL() { return NETPL; }
    public void setNETPL(long NETPL) { this.NETPL = NETPL; }
    public double getXIRR() { return XIRR; }
    public void setXIRR(double XIRR) { this.XIRR = XIRR; }
    public String getQty() { return Qty; }
    public void setQty(String qty) { Qty = qty; }
    public String getLeftqtyavg() { return Leftqtyavg; }
    public void setLeftqtyavg(String leftqtyavg) { Leftqtyavg = leftqtyavg; }
    public String getPledgeQty() { return PledgeQty; }
    public void setPledgeQty(String pledgeQty) { PledgeQty = pledgeQty; }
    public double getAvgPrice() { return AvgPrice; }
    public void setAvgPrice(double avgPrice) { AvgPrice = avgPrice; }
}
