/*
 * Extends the company-totals model with one deposit's own details, all kept as display text except
 * the receipt Id. The adapters and the detail screen print these strings as given and add units
 * such as "%" and " Months" themselves.
 */
package melnenix.myproject.Fragment.FixedDeposit.Model;

/** One fixed deposit of a company; Id 0 means it has no receipt. */
public class FixedDepositSchemeListModel extends FixedDepositFamilyListModel {
    private String SchemeName;
    private String PurchaseDate;
    private String InterestOption;
    private String InteresetCalculate;
    /**
     * Kept as text; the screens add the percent sign when they show it.
     */
    private String InterestRate;
    /**
     * A number of months kept as text; the detail screen adds the unit.
     */
    private String Period;
    private String MaturityDate;
    private String FOLIO;
    /**
     * Defaults to 0, which the detail screen treats as no receipt, and it then hides the PDF row.
     */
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

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
}
