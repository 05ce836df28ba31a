/*
 * Holds one AUM row: a code and a display name that both default to "", plus four whole-number
 * value columns. The client-wise and scheme-wise subclasses store their own names through extra
 * setters that write these same two string fields.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/** One AUM row (an AMC's, or a scheme's / client's in the subclasses): its name and market values. */
public class GetAumBusinessWiseModel implements Serializable {
    /**
     * Because of the "" defaults, the getters never return null unless a caller sets null
     * explicitly.
     */
    private String COMPANYCODE = "", AMCName = "";
    /**
     * Total is stored as given; nothing here computes it from the other three columns.
     */
    private long EQUITY, BALANCE, DEBT, Total;

    public String getCOMPANYCODE() {
        return COMPANYCODE;
    }

    public void setCOMPANYCODE(String COMPANYCODE) {
        this.COMPANYCODE = COMPANYCODE;
    }

    public String getAMCName() {
        return AMCName;
    }

    public void setAMCName(String AMCName) {
        this.AMCName = AMCName;
    }

    public long getEQUITY() {
        return EQUITY;
    }

    public void setEQUITY(long EQUITY) {
        this.EQUITY = EQUITY;
    }

    public long getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(long BALANCE) {
        this.BALANCE = BALANCE;
    }

    public long getDEBT() {
        return DEBT;
    }

    public void setDEBT(long DEBT) {
        this.DEBT = DEBT;
    }

    public long getTotal() {
        return Total;
    }

    public void setTotal(long Total) {
        this.Total = Total;
    }
}
