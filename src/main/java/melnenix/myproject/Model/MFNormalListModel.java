/*
 * Holds one scheme holding: text details such as folio, scheme, holders, nominee and bank, unit
 * and NAV figures as doubles, and money figures as longs. Setters store values as given, with no
 * validation or derived fields. Being Serializable, an instance can travel whole in a Bundle or
 * Intent extra.
 */
package melnenix.myproject.Model;

import java.io.Serializable;

/** One mutual fund scheme holding (MFNormalList). */
public class MFNormalListModel implements Serializable {
    /**
     * PrincipalAmount and TODAYPL are text rather than numbers, so they keep whatever formatting
     * the source gave them. Arithmetic on them requires parsing first.
     */
    private String FOLIO, Name, SCRIPNAME, SCRIPCODE, DEPNAME, SECDEP1, THIRDDEP1, NOMINEE1, BANK, BKACNO, BKBRANCH,
            HOLDING_NA, PrincipalAmount, TODAYPL;
    /**
     * Units, average NAV, NAV and the two return figures carry fractions, so they stay doubles.
     */
    private double UNITS, AVGNAV, NAV, ABS, XIRR;
    /**
     * Dividend payout, invested amount, market value, net profit or loss and SIP amount are whole
     * numbers; the setter expects already rounded values.
     */
    private long DIVPAY, AMOUNT, MARKETVALUE, NETPL, SIPAMT;

    public String getFOLIO() { return FOLIO; }
    public void setFOLIO(String FOLIO) { this.FOLIO = FOLIO; }
    public void setName(String name) { Name = name; }
    public double getUNITS() { return UNITS; }
    public void setUNITS(double UNITS) { this.UNITS = UNITS; }
    public void setAVGNAV(double AVGNAV) { this.AVGNAV = AVGNAV; }
    public double getNAV() { return NAV; }
    public void setNAV(double NAV) { this.NAV = NAV; }
    public long getDIVPAY() { return DIVPAY; }
    public void setDIVPAY(long DIVPAY) { this.DIVPAY = DIVPAY; }
    public String getSCRIPNAME() { return SCRIPNAME; }
    public void setSCRIPNAME(String SCRIPNAME) { this.SCRIPNAME = SCRIPNAME; }
    public String getSCRIPCODE() { return SCRIPCODE; }
    public void setSCRIPCODE(String SCRIPCODE) { this.SCRIPCODE = SCRIPCODE; }
    public long getAMOUNT() { return AMOUNT; }
    public void setAMOUNT(long AMOUNT) { this.AMOUNT = AMOUNT; }
    public long getMARKETVALUE() { return MARKETVALUE; }
    public void setMARKETVALUE(long MARKETVALUE) { this.MARKETVALUE = MARKETVALUE; }
    public double getABS() { return ABS; }
    public void setABS(double ABS) { this.ABS = ABS; }
    /**
     * NETPL is stored, not derived from MARKETVALUE minus AMOUNT, so nothing here keeps the three
     * consistent.
     */
    public long getNETPL() { return NETPL; }
    public void setNETPL(long NETPL) { this.NETPL = NETPL; }
    public double getXIRR() { return XIRR; }
    public void setXIRR(double XIRR) { this.XIRR = XIRR; }
    public long getSIPAMT() { return SIPAMT; }
    public void setSIPAMT(long SIPAMT) { this.SIPAMT = SIPAMT; }
    public void setDEPNAME(String DEPNAME) { this.DEPNAME = DEPNAME; }
    public void setSECDEP1(String SECDEP1) { this.SECDEP1 = SECDEP1; }
    public void setTHIRDDEP1(String THIRDDEP1) { this.THIRDDEP1 = THIRDDEP1; }
    public void setNOMINEE1(String NOMINEE1) { this.NOMINEE1 = NOMINEE1; }
    public void setBANK(String BANK) { this.BANK = BANK; }
    public void setBKACNO(String BKACNO) { this.BKACNO = BKACNO; }
    public void setBKBRANCH(String BKBRANCH) { this.BKBRANCH = BKBRANCH; }
    public void setHOLDING_NA(String HOLDING_NA) { this.HOLDING_NA = HOLDING_NA; }
    public void setPrincipalAmount(String principalAmount) { PrincipalAmount = principalAmount; }
    public void setTODAYPL(String TODAYPL) { this.TODAYPL = TODAYPL; }
}
