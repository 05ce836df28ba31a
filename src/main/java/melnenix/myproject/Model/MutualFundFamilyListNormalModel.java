/*
 * Serializable row of figures for one DEPNAME and PANNO pair: six long amounts (investment, market
 * value, net and today's P/L, SIP amount and dividend payout) and two Double ratios, ABS and XIRR.
 * Every field has a plain getter and setter with no logic or validation.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

public class MutualFundFamilyListNormalModel implements Serializable {
    private String DEPNAME;
    private String PANNO;
    /**
     * The primitive long fields read as 0 until they are set, so a missing amount cannot be told
     * apart from a zero.
     */
    private long Investment;
    private long MarketValue;
    private long NETPL;
    private long ToDayPL;
    private long SIPAMT;
    private long DividendPayout;
    /**
     * getABS and getXIRR return null until their setters run. Because the setters take a primitive
     * double, the fields cannot be set back to null once assigned.
     */
    private Double ABS;
    private Double XIRR;

    public String getDEPNAME() {
        return DEPNAME;
    }

    public void setDEPNAME(String DEPNAME) {
        this.DEPNAME = DEPNAME;
    }

    public String getPANNO() {
        return PANNO;
    }

    public void setPANNO(String PANNO) {
        this.PANNO = PANNO;
    }

    public long getInvestment() {
        return Investment;
    }

    public void setInvestment(long investment) {
        Investment = investment;
    }

    public long getMarketValue() {
        return MarketValue;
    }

    public void setMarketValue(long marketValue) {
        MarketValue = marketValue;
    }

    public long getNETPL() {
        return NETPL;
    }

    public void setNETPL(long NETPL) {
        this.NETPL = NETPL;
    }

    public long getSIPAMT() {
        return SIPAMT;
    }

    public void setSIPAMT(long SIPAMT) {
        this.SIPAMT = SIPAMT;
    }

    public long getDividendPayout() {
        return DividendPayout;
    }

    public void setDividendPayout(long dividendPayout) {
        DividendPayout = dividendPayout;
    }

    public Double getABS() {
        return ABS;
    }

    /**
     * The primitive argument is boxed into the Double field.
     */
    public void setABS(double ABS) {
        this.ABS = ABS;
    }

    public Double getXIRR() {
        return XIRR;
    }

    public void setXIRR(double XIRR) {
        this.XIRR = XIRR;
    }

    public long getToDayPL() {
        return ToDayPL;
    }

    public void setToDayPL(long toDayPL) {
        ToDayPL = toDayPL;
    }
}
