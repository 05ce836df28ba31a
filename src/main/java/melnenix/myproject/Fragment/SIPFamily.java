package melnenix.myproject.Fragment;

import melnenix.myproject.Webservice.SIP_Scheme;

/** The SIP report by client family (24); a SIP's company opens SIPScheme. */
public class SIPFamily extends ListScreen {
    @Override
    protected String[] labels() {
        return new String[0];
    }

    @Override
    protected void load() {
        new SIP_Scheme(getActivity()).execute(pref.getString("Client_ID", ""), "");
    }
}
