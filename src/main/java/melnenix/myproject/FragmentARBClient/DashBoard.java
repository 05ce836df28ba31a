package melnenix.myproject.FragmentARBClient;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Webservice.GetAum_ARB;

/** The ARB dashboard: the admin's screen, filled by GetAum_ARB (which starts GetSIPDashboard_ARB). */
public class DashBoard extends melnenix.myproject.FragmentAdmin.DashBoard {
    @Override
    protected void load() {
        new GetAum_ARB(getActivity()).execute(pref.getString("Client_ID", ""), today(),
                pref.getString(Config.ARB_ClientType, ""), pref.getString(Config.ARB_ClientCd, ""), "DashBoard");
    }
}
