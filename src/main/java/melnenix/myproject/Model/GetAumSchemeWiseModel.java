package melnenix.myproject.Model;

/** A scheme's AUM row: the scheme name is the row name, CompanyNm its AMC. */
public class GetAumSchemeWiseModel extends GetAumBusinessWiseModel {
    private String CompanyNm = "";

    public void setScripName(String ScripName) {
        setAMCName(ScripName);
    }

    public String getCompanyNm() {
        return CompanyNm;
    }

    public void setCompanyNm(String CompanyNm) {
        this.CompanyNm = CompanyNm;
    }
}
