package melnenix.myproject.FragmentCommon.Reminder.Model;

/** One item falling due: the client, the item (company and scheme or plan), its reference, amount and due date. */
public class ReminderModel {
    private String ClientName, Company, Scheme, RefNo, DueDate;
    private double Amount;

    public String getClientName() { return ClientName; }
    public void setClientName(String clientName) { ClientName = clientName; }
    public String getCompany() { return Company; }
    public void setCompany(String company) { Company = company; }
    public String getScheme() { return Scheme; }
    public void setScheme(String scheme) { Scheme = scheme; }
    public String getRefNo() { return RefNo; }
    public void setRefNo(String refNo) { RefNo = refNo; }
    public String getDueDate() { return DueDate; }
    public void setDueDate(String dueDate) { DueDate = dueDate; }
    public double getAmount() { return Amount; }
    public void setAmount(double amount) { Amount = amount; }
}
