/*
 * Wraps one JSON object and reads each field on every call instead of copying it. Non-string
 * values come back as text, for example a numeric RPin of 400001 gives "400001".
 */
package melnenix.myproject.Model;

import org.json.JSONObject;

/** A client of the admin's / ARB's list (a GetClientList row); every getter gives "" when the field is absent. */
public class ClientListModel {
    /**
     * The wrapper keeps a reference to the object, so changes made to it elsewhere show through
     * the getters.
     */
    private final JSONObject o;

    public ClientListModel(JSONObject o) {
        this.o = o;
    }

    public String getClientName() {
        // The key names must match the response exactly; a misspelt key silently gives "".
        return o.optString("ClientName");
    }

    public String getClientCd() {
        return o.optString("ClientCd");
    }

    public String getPass() {
        return o.optString("Pass");
    }

    public String getAndroidLink() {
        return o.optString("AndroidLink");
    }

    public String getIOSLink() {
        return o.optString("IOSLink");
    }

    public String getRAdd1() {
        return o.optString("RAdd1");
    }

    public String getRAdd2() {
        return o.optString("RAdd2");
    }

    public String getRAdd3() {
        return o.optString("RAdd3");
    }

    public String getRCity() {
        return o.optString("RCity");
    }

    public String getRPin() {
        return o.optString("RPin");
    }

    public String getMobile1() {
        return o.optString("Mobile1");
    }

    public String getEmail1() {
        return o.optString("Email1");
    }

    public String getPanno() {
        return o.optString("Panno");
    }

    public String getDOB() {
        return o.optString("DOB");
    }
}
