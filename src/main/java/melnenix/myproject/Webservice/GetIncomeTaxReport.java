/*
 * Reuses the parent task's posting, dialog dismissal and mode handling, but targets the income-tax
 * method with a seven-value form whose keys come from Config constants.
 */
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
    protected String[] form(String... params) {
        // With exactly seven params, the last one both sets sendemail and, read by the parent as
        // the mode, picks view, email or download. Only the string 1 sends the flag 1.
        return new String[]{Config.getincometax_DistributorCode, params[0], Config.getincometax_clientcode, params[1],
                Config.getincometax_familytype, params[2], Config.getincometax_clientname, params[3], Config.getincometax_fromdate, params[4],
                Config.getincometax_todate, params[5], Config.getincometax_sendemail, "1".equals(params[6]) ? "1" : "0"};
    }
}
