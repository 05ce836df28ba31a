package melnenix.myproject.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.Model_SIP;

/** The SIP report's rows of the scheme in pref Scrip_Name (of the company in Company_Name), by client (26). */
public class SIPClient extends SIPScheme {

    @Override
    protected String key(Model_SIP m) {
        return super.key(m) != null && m.getSCRIPNAME().equalsIgnoreCase(pref.getString(Config.Scrip_Name, "")) ? m.getCLIENTNAME() : null;
    }

    @Override
    protected void open(String key) {
    }
}
