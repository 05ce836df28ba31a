package melnenix.myproject.Fragment.FixedDeposit.Model;

/** One company's fixed deposits: amount, maturity value and expected interest. */
public class FixedDepositFamilyListModel {
    private String DEPNAME;
    private long Cost;
    private long MarketValue;
    private double ABS;
    private long NETPL;
    private double XIRR;

    public String getDEPNAME() {
        return DEPNAME;
    }

    public void setDEPNAME(String DEPNAME) {
        this.DEPNAME = DEPNAME;
    }

    public long getCost() {
        return Cost;
    }

    public void setCost(long Cost) {
        this.Cost = Cost;
    }

    public long getMarketValue() {
        return MarketValue;
    }

    public void setMarketValue(long MarketValue) {
        this.MarketValue = MarketValue;
    }

    public double getABS() {
        return ABS;
    }

    public void setABS(double ABS) {
        this.ABS = ABS;
    }

    public long getNETPL() {
        return NETPL;
    }

    public void setNETPL(long NETPL) {
        this.NETPL = NETPL;
    }

    public double getXIRR() {
        return XIRR;
    }

    public void setXIRR(double XIRR) {
        this.XIRR = XIRR;
    }
}
