/*
 * Holds one EUIN entry: GetEuINNumBSE sets both fields and, in a recommended purchase, shows the
 * holder and stores the number.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

public class GetEuINNumBSEModel {
    private String EUINNo;
    private String EUINHOLDER;

    public String getEUINNo() { return EUINNo; }
    public void setEUINNo(String EUINNo) { this.EUINNo = EUINNo; }
    public String getEUINHOLDER() { return EUINHOLDER; }
    public void setEUINHOLDER(String EUINHOLDER) { this.EUINHOLDER = EUINHOLDER; }
}
