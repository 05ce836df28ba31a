/*
 * Holds one mutual fund transaction's date and type text with its amount and NAV, through plain
 * accessors.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/** One transaction of a mutual fund scheme (GetTranListForMF). */
public class GetTranListForMFModel implements Serializable {
    private String InvDate, Transaction;
    /**
     * Both values are doubles, so fractional amounts and NAVs are kept exactly as set.
     */
    private double InvAmt, NAV;

    public String getInvDate() { return InvDate; }
    public void setInvDate(String invDate) { InvDate = invDate; }
    public String getTransaction() { return Transaction; }
    public void setTransaction(String transaction) { Transaction = transaction; }
    public double getInvAmt() { return InvAmt; }
    public void setInvAmt(double invAmt) { InvAmt = invAmt; }
    public double getNAV() { return NAV; }
    public void setNAV(double NAV) { this.NAV = NAV; }
}
