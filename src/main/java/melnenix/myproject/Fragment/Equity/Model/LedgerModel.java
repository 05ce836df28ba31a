/*
 * Holds one ledger line: the date and narration text, the debit and credit amounts, and the
 * balance as it stands after this line.
 */
package melnenix.myproject.Fragment.Equity.Model;

/** One equity ledger entry with the running balance after it. */
public class LedgerModel {
    private String Date, Narration;
    /**
     * Balance is stored as given; it is not computed here from debit and credit.
     */
    private double Debit, Credit, Balance;

    public String getDate() { return Date; }
    public void setDate(String date) { Date = date; }
    public String getNarration() { return Narration; }
    public void setNarration(String narration) { Narration = narration; }
    public double getDebit() { return Debit; }
    public void setDebit(double debit) { Debit = debit; }
    public double getCredit() { return Credit; }
    public void setCredit(double credit) { Credit = credit; }
    public double getBalance() { return Balance; }
    public void setBalance(double balance) { Balance = balance; }
}
