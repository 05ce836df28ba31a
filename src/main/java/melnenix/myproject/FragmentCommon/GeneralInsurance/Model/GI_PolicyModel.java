package melnenix.myproject.FragmentCommon.GeneralInsurance.Model;

import org.json.JSONObject;

import melnenix.myproject.Custom.Config;

/** One policy or deposit of a business or renewal answer (GI, FD and Life). */
public class GI_PolicyModel {
    private String ClientName, Name, No, Company, StartDate, EndDate, Info;
    private long Amount, Cover;

    /** keys: the answer's names for client, name, number, company, start, due date, amount, cover, info. */
    public GI_PolicyModel(JSONObject o, String[] keys) {
        ClientName = o.optString(keys[0]);
        Name = o.optString(keys[1]);
        No = o.optString(keys[2]);
        Company = o.optString(keys[3]);
        StartDate = o.optString(keys[4]);
        EndDate = o.optString(keys[5]);
        Amount = (long) o.optDouble(keys[6], 0);
        Cover = (long) o.optDouble(keys[7], 0);
        Info = o.optString(keys[8]);
    }

    public String getClientName() { return ClientName; }
    public String getName() { return Name; }
    public String getNo() { return No; }
    public String getCompany() { return Company; }
    public String getStartDate() { return StartDate; }
    public String getEndDate() { return EndDate; }
    public long getAmount() { return Amount; }

    /** Values in the order of the family's label array. */
    public String[] getValues() {
        return new String[]{ClientName, Name, No, Company, StartDate, EndDate, Config.convert(Amount), Config.convert(Cover), Info};
    }
}
