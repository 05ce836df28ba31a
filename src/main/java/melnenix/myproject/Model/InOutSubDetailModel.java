/*
 * Holds one transaction's date, depositor, scheme, folio and amount through plain accessors.
 * Nothing is defaulted, so strings that were never set read as null.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/** One transaction of the In/Out sub-detail list (GetTranList). */
public class InOutSubDetailModel implements Serializable {
    private String InvDate, DEPNAME, SCRIPNAME, FOLIO;
    /**
     * The amount is a long, so any fractional part must be removed before it is set.
     */
    private long InvAmt;

    public String getInvDate() { return InvDate; }
    public void setInvDate(String invDate) { InvDate = invDate; }
    public String getDEPNAME() { return DEPNAME; }
    public void setDEPNAME(String DEPNAME) { this.DEPNAME = DEPNAME; }
    public String getSCRIPNAME() { return SCRIPNAME; }
    public void setSCRIPNAME(String SCRIPNAME) { this.SCRIPNAME = SCRIPNAME; }
    public String getFOLIO() { return FOLIO; }
    public void setFOLIO(String FOLIO) { this.FOLIO = FOLIO; }
    public long getInvAmt() { return InvAmt; }
    public void setInvAmt(long invAmt) { InvAmt = invAmt; }
}
