/*
 * Holds one party from GetAccountForOrderBSE: its PRT_CD and PRT_NM text, set field by field while
 * parsing.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

public class GetAccountForOrderBSEModel {
    private String PRT_CD;
    private String PRT_NM;

    public String getPRT_CD() { return PRT_CD; }
    public void setPRT_CD(String PRT_CD) { this.PRT_CD = PRT_CD; }
    public String getPRT_NM() { return PRT_NM; }
    public void setPRT_NM(String PRT_NM) { this.PRT_NM = PRT_NM; }
}
