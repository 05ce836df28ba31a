/*
 * Holds one BSE client from GetClientOfBse: its ClientCode and AppName1, both "" when the answer
 * lacks them.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Model;

public class GetClientOfBseModel {
    private String ClientCode;
    private String AppName1;

    public String getClientCode() { return ClientCode; }
    public void setClientCode(String ClientCode) { this.ClientCode = ClientCode; }
    public String getAppName1() { return AppName1; }
    public void setAppName1(String AppName1) { this.AppName1 = AppName1; }
}
