package melnenix.myproject.FragmentARBClient;

import melnenix.myproject.Custom.Config;

/** The ARB's clients (3) through ARBClientListAdapter; a row opens the client (LoginDirect_ARB, then PIN). */
public class ClientList extends melnenix.myproject.FragmentAdmin.ClientList {
    @Override
    protected String type() {
        return pref.getString(Config.ARB_ClientType, "");
    }

    @Override
    protected String code() {
        return pref.getString(Config.ARB_ClientCd, "");
    }
}
