package melnenix.myproject.Fragment.FixedDeposit.Model;

/** One fixed deposit of a company; Id 0 means it has no receipt. */
public class FixedDepositSchemeListModel {
    private String SchemeName;
    private String PurchaseDate;
    private String InterestOption;
    private String InteresetCalculate;
    private String InterestRate;
    private String Period;
    private String MaturityDate;
    private String FOLIO;
    private long Cost;
    private long MarketValue;
    private long NETPL;
    private double ABS;
    private double XIRR;
    private int Id;

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String SchemeName) {
        this.SchemeName = SchemeName;
    }

    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public void setPurchaseDate(String PurchaseDate) {
        this.PurchaseDate = PurchaseDate;
    }

    public String getInterestOption() {
        return InterestOption;
    }

    public void setInterestOption(String InterestOption) {
        this.InterestOption = InterestOption;
    }

    public String getInteresetCalculate() {
        return InteresetCalculate;
    }

    public void setInteresetCalculate(String InteresetCalculate) {
        this.InteresetCalculate = InteresetCalculate;
    }

    public String getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(String InterestRate) {
        this.InterestRate = InterestRate;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String Period) {
        this.Period = Period;
    }

    public String getMaturityDate() {
        return MaturityDate;
    }

    public void setMaturityDate(String MaturityDate) {
        this.MaturityDate = MaturityDate;
    }

    public String getFOLIO() {
        return FOLIO;
    }

    public void setFOLIO(String FOLIO) {
        this.FOLIO = FOLIO;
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

    public long getNETPL() {
        return NETPL;
    }

    public void setNETPL(long NETPL) {
        this.NETPL = NETPL;
    }

    public double getABS() {
        return ABS;
    }

    public void setABS(double ABS) {
        this.ABS = ABS;
    }

    public double getXIRR() {
        return XIRR;
    }

    public void setXIRR(double XIRR) {
        this.XIRR = XIRR;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
}
