/*
 * Holds one SIP: client code and name, company, scheme, folio, start and end dates as text, and
 * the instalment amount as a whole number. Accessors do no checks.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/** One SIP row of the SIP report (SIP_Scheme). */
public class Model_SIP implements Serializable {
    /**
     * FROMDT and TODT are plain strings, so sorting or comparing them as dates requires parsing
     * them first; this class does none.
     */
    private String CLIENTCD, CLIENTNAME, COMPANYNM, SCRIPNAME, FOLIO, FROMDT, TODT;
    /**
     * AMOUNT is a long, so a fractional instalment must be rounded before it is set.
     */
    private long AMOUNT;

    public void setCLIENTCD(String CLIENTCD) { this.CLIENTCD = CLIENTCD; }
    public String getCLIENTNAME() { return CLIENTNAME; }
    public void setCLIENTNAME(String CLIENTNAME) { this.CLIENTNAME = CLIENTNAME; }
    public String getCOMPANYNM() { return COMPANYNM; }
    public void setCOMPANYNM(String COMPANYNM) { this.COMPANYNM = COMPANYNM; }
    public String getSCRIPNAME() { return SCRIPNAME; }
    public void setSCRIPNAME(String SCRIPNAME) { this.SCRIPNAME = SCRIPNAME; }
    public String getFOLIO() { return FOLIO; }
    public void setFOLIO(String FOLIO) { this.FOLIO = FOLIO; }
    public long getAMOUNT() { return AMOUNT; }
    public void setAMOUNT(long AMOUNT) { this.AMOUNT = AMOUNT; }
    public String getFROMDT() { return FROMDT; }
    public void setFROMDT(String FROMDT) { this.FROMDT = FROMDT; }
    public String getTODT() { return TODT; }
    public void setTODT(String TODT) { this.TODT = TODT; }
}
