/*
 * Carries one buy or sell of a scrip by a member: date and type as text, and quantity, rate and
 * amount as doubles.
 */
package melnenix.myproject.Fragment.Equity.Model;

/** One equity buy or sell. */
public class EquityTranModel {
    /**
     * Unlike the other equity models, these text fields have no default and stay null until set.
     */
    private String Date, DepName, ScripName, Type;
    private double Qty, Rate, Amount;

    public String getDate() { return Date; }
    public void setDate(String date) { Date = date; }
    public String getDepName() { return DepName; }
    public void setDepName(String depName) { DepName = depName; }
    public String getScripName() { return ScripName; }
    public void setScripName(String scripName) { ScripName = scripName; }
    public String getType() { return Type; }
    public void setType(String type) { Type = type; }
    public double getQty() { return Qty; }
    public void setQty(double qty) { Qty = qty; }
    public double getRate() { return Rate; }
    public void setRate(double rate) { Rate = rate; }
    public double getAmount() { return Amount; }
    public void setAmount(double amount) { Amount = amount; }
}
