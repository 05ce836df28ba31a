package melnenix.myproject.Model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One user row. Dcode and ClientCd identify it, and object keeps the source JSON alongside the
 * parsed fields.
 */
public class UserListModel implements Serializable {
    private String Dcode , ClientCd, ClientName;
    private JSONObject object;
    private Boolean flag;

    public JSONObject getObject() {
        return object;
    }

    public void setObject(JSONObject object) {
        this.object = object;
    }

    public String getDcode() {
        return Dcode;
    }

    public void setDcode(String dcode) {
        Dcode = dcode;
    }

    public String getClientCd() {
        return ClientCd;
    }

    public void setClientCd(String clientCd) {
        ClientCd = clientCd;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    /**
     * Call setFlag first: the stored Boolean is null until then, and unboxing it here would throw.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
