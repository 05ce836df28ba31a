package melnenix.myproject.FragmentARBClient;

import melnenix.myproject.FragmentAdmin.Admin_SIPFamily;

/** The ARB's SIP report (SIP_Scheme's ARB path fills the shared list). */
public class ARB_SIPFamily extends Admin_SIPFamily {
}
