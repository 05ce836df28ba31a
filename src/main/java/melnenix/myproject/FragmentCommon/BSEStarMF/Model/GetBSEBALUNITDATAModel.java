/*
 * Holds one holding row from GetBSEBALUNITDATA: scheme code and folio as text, and six amounts as
 * doubles. Unset text fields stay null and unset doubles stay 0.0, but that parser sets every
 * field, using "" and 0 for missing values. The accessors only copy values; nothing checks that a
 * min is below its max.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

public class GetBSEBALUNITDATAModel {
    private String SCHEME_CODEBSE;
    private String FOLIONO;
    private double BalQty;
    private double NAV;
    private double MIN_REDEME_QTY;
    private double MAX_REDEME_QTY;
    private double MIN_PURCHASE;
    private double MAX_PURCHASE;

    public String getSCHEME_CODEBSE() { return SCHEME_CODEBSE; }
    public void setSCHEME_CODEBSE(String SCHEME_CODEBSE) { this.SCHEME_CODEBSE = SCHEME_CODEBSE; }
    public String getFOLIONO() { return FOLIONO; }
    public void setFOLIONO(String FOLIONO) { this.FOLIONO = FOLIONO; }
    public double getBalQty() { return BalQty; }
    public void setBalQty(double BalQty) { this.BalQty = BalQty; }
    public double getNAV() { return NAV; }
    public void setNAV(double NAV) { this.NAV = NAV; }
    public double getMIN_REDEME_QTY() { return MIN_REDEME_QTY; }
    public void setMIN_REDEME_QTY(double MIN_REDEME_QTY) { this.MIN_REDEME_QTY = MIN_REDEME_QTY; }
    public double getMAX_REDEME_QTY() { return MAX_REDEME_QTY; }
    public void setMAX_REDEME_QTY(double MAX_REDEME_QTY) { this.MAX_REDEME_QTY = MAX_REDEME_QTY; }
    public double getMIN_PURCHASE() { return MIN_PURCHASE; }
    public void setMIN_PURCHASE(double MIN_PURCHASE) { this.MIN_PURCHASE = MIN_PURCHASE; }
    public double getMAX_PURCHASE() { return MAX_PURCHASE; }
    public void setMAX_PURCHASE(double MAX_PURCHASE) { this.MAX_PURCHASE = MAX_PURCHASE; }
}
