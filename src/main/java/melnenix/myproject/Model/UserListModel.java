/*
 * Serializable user row holding Dcode, ClientCd and ClientName, a flag, and the JSONObject the row
 * came from. The object field is transient, so default serialization skips it, and writeObject and
 * readObject carry it as its JSON text. Default fields come first and the string comes second, and
 * both methods must keep that order.
 */
package melnenix.myproject.Model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user row. Dcode and ClientCd identify it, and object keeps the source JSON alongside the
 * parsed fields (serialized as its JSON text).
 */
public class UserListModel implements Serializable {
    private String Dcode , ClientCd, ClientName;
    private transient JSONObject object;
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
     * Returns the unboxed value of the Boolean field.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A null object is written as null, which readObject turns back into a null field.
        out.writeObject(object == null ? null : object.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Read after defaultReadObject, in the same position writeObject wrote it.
        String json = (String) in.readObject();
        try {
            object = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // Malformed JSON surfaces as InvalidObjectException, an IOException, so readObject
            // keeps its declared exceptions.
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
