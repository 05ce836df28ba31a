/*
 * Plain holder with a getter and setter per field and no validation. Strings stay null until set,
 * and the premium stays 0.
 */
package melnenix.myproject.Model;

/** What a life and a general insurance policy row share. */
public class PolicyModel {
    private String Holder_Name;
    private String Policy_No;
    /**
     * The premium is a whole number, so a fractional value must be rounded by the caller.
     */
    private long Premium_Amount;
    /**
     * Frequency and nomination are free text; no set of allowed values is enforced here.
     */
    private String Frequency;
    private String Nomination;
    /**
     * Id is text and is not checked for uniqueness or format.
     */
    private String Id;

    public String getHolder_Name() {
        return Holder_Name;
    }

    public void setHolder_Name(String Holder_Name) {
        this.Holder_Name = Holder_Name;
    }

    public String getPolicy_No() {
        return Policy_No;
    }

    public void setPolicy_No(String Policy_No) {
        this.Policy_No = Policy_No;
    }

    public long getPremium_Amount() {
        return Premium_Amount;
    }

    public void setPremium_Amount(long Premium_Amount) {
        this.Premium_Amount = Premium_Amount;
    }

    public String getFrequency() {
        return Frequency;
    }

    public void setFrequency(String Frequency) {
        this.Frequency = Frequency;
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
