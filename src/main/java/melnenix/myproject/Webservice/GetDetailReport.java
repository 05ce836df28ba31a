package melnenix.myproject.Webservice;

import android.app.Activity;

import melnenix.myproject.Custom.Config;

/** A client's detail report (all products) PDF; the arguments and modes as GetFolioSummary's. */
public class GetDetailReport extends GetFolioSummary {
    public GetDetailReport(Activity c) {
        super(c);
    }

    @Override
    protected String method() {
        return Config.GetDetailReport;
    }
}
