package melnenix.myproject.Webservice;

import android.app.Activity;

import melnenix.myproject.Custom.Config;

/** A client's income-tax report PDF (DistributorCode, client code, family type, client name, from, to, mode). */
public class GetIncomeTaxReport extends GetFolioSummary {
    public GetIncomeTaxReport(Activity c) {
        super(c);
    }

    @Override
    protected String method() {
        return Config.GetIncomeTaxReport;
    }

    @Override
    protected String[] form(String... f) {
        return new String[]{Config.getincometax_DistributorCode, f[0], Config.getincometax_clientcode, f[1],
                Config.getincometax_familytype, f[2], Config.getincometax_clientname, f[3], Config.getincometax_fromdate, f[4],
                Config.getincometax_todate, f[5], Config.getincometax_sendemail, "1".equals(f[6]) ? "1" : "0"};
    }
}
