/*
 * Adds plan name, sum assured, start and maturity dates and term to PolicyModel's fields, each
 * with a plain getter and setter. LIFamilyList fills these from the server rows, and on member
 * summary rows reuses Term as a policy count and Plan_Name as that count's text.
 */
package melnenix.myproject.Fragment.LifeInsurance.Model;

import melnenix.myproject.Model.PolicyModel;

/** One life insurance policy, or on the family screen one member's totals; an empty Id means it has no PDF. */
public class LIFamilyListModel extends PolicyModel {
    private String Plan_Name;
    /**
     * On summary rows this accumulates, each policy's value being added to the current one.
     */
    private long Sum_Assured;
    private String Start_Date;
    private String Maturity_Date;
    /**
     * Text, not a number: on policy rows it is a year count shown with Years, on summary rows a
     * counter parsed with Integer.parseInt.
     */
    private String Term;

    public String getPlan_Name() {
        return Plan_Name;
    }

    public void setPlan_Name(String Plan_Name) {
        this.Plan_Name = Plan_Name;
    }

    public long getSum_Assured() {
        return Sum_Assured;
    }

    public void setSum_Assured(long Sum_Assured) {
        this.Sum_Assured = Sum_Assured;
    }

    public String getStart_Date() {
        return Start_Date;
    }

    public void setStart_Date(String Start_Date) {
        this.Start_Date = Start_Date;
    }

    public String getMaturity_Date() {
        return Maturity_Date;
    }

    public void setMaturity_Date(String Maturity_Date) {
        this.Maturity_Date = Maturity_Date;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String Term) {
        this.Term = Term;
    }
}
