/*
 * Holds one row's name, cost, market value and net profit or loss as whole numbers and its two
 * return figures as doubles, with plain accessors and no checks.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/** One bond row, family-wise (BondFamilyList) or scheme-wise (BondSchemeList); also the equity and deposit totals rows. */
public class BondListModel implements Serializable {
    private String DEPNAME;
    /**
     * These are longs, so whoever fills the row must already have dropped or rounded any
     * fractional part.
     */
    private long Cost, MarketValue, NETPL;
    private double ABS, XIRR;

    public String getDEPNAME() { return DEPNAME; }
    public void setDEPNAME(String DEPNAME) { this.DEPNAME = DEPNAME; }
    public long getCost() { return Cost; }
    public void setCost(long cost) { Cost = cost; }
    public long getMarketValue() { return MarketValue; }
    public void setMarketValue(long marketValue) { MarketValue = marketValue; }
    public long getNETPL() { return NETPL; }
    public void setNETPL(long NETPL) { this.NETPL = NETPL; }
    public double getABS() { return ABS; }
    public void setABS(double ABS) { this.ABS = ABS; }
    public double getXIRR() { return XIRR; }
    public void setXIRR(double XIRR) { this.XIRR = XIRR; }
}
