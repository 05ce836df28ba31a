/*
 * Holds one scheme's code and name; GetSchemeBalUnitBse.fill builds it for both scheme lists, and
 * GetSchemeBse matches on the code.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

public class GetSchemeBseModel {
    private String SCHEME_CODE;
    private String SCHEME_NAME;

    public String getSCHEME_CODE() { return SCHEME_CODE; }
    public void setSCHEME_CODE(String SCHEME_CODE) { this.SCHEME_CODE = SCHEME_CODE; }
    public String getSCHEME_NAME() { return SCHEME_NAME; }
    public void setSCHEME_NAME(String SCHEME_NAME) { this.SCHEME_NAME = SCHEME_NAME; }
}
