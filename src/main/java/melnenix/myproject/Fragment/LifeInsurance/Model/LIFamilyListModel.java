package melnenix.myproject.Fragment.LifeInsurance.Model;

/** One life insurance policy, or on the family screen one member's totals; an empty Id means it has no PDF. */
public class LIFamilyListModel {
    private String Holder_Name;
    private String Plan_Name;
    private String Policy_No;
    private long Sum_Assured;
    private long Premium_Amount;
    private String Start_Date;
    private String Maturity_Date;
    private String Frequency;
    private String Term;
    private String Nomination;
    private String Id;

    public String getHolder_Name() {
        return Holder_Name;
    }

    public void setHolder_Name(String Holder_Name) {
        this.Holder_Name = Holder_Name;
    }

    public String getPlan_Name() {
        return Plan_Name;
    }

    public void setPlan_Name(String Plan_Name) {
        this.Plan_Name = Plan_Name;
    }

    public String getPolicy_No() {
        return Policy_No;
    }

    public void setPolicy_No(String Policy_No) {
        this.Policy_No = Policy_No;
    }

    public long getSum_Assured() {
        return Sum_Assured;
    }

    public void setSum_Assured(long Sum_Assured) {
        this.Sum_Assured = Sum_Assured;
    }

    public long getPremium_Amount() {
        return Premium_Amount;
    }

    public void setPremium_Amount(long Premium_Amount) {
        this.Premium_Amount = Premium_Amount;
    }

    public String getStart_Date() {
        return Start_Date;
    }

    public void setStart_Date(String Start_Date) {
        this.Start_Date = Start_Date;
    }

    public String getMaturity_Date() {
        return Maturity_Date;
    }

    public void setMaturity_Date(String Maturity_Date) {
        this.Maturity_Date = Maturity_Date;
    }

    public String getFrequency() {
        return Frequency;
    }

    public void setFrequency(String Frequency) {
        this.Frequency = Frequency;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String Term) {
        this.Term = Term;
    }

    public String getNomination() {
        return Nomination;
    }

    public void setNomination(String Nomination) {
        this.Nomination = Nomination;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
