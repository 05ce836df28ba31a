/*
 * Serializable holder that pairs a COMPANYNM string and a Long AMOUNT with a list of Model_SIP
 * rows. The getters and setters pass values through with no checks or copying.
 */
package melnenix.myproject.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class Model_SIP_Family implements Serializable {
    private String COMPANYNM;
    private Long AMOUNT;
    private ArrayList<Model_SIP> modelSip;

    public String getCOMPANYNM() {
        return COMPANYNM;
    }

    public void setCOMPANYNM(String COMPANYNM) {
        this.COMPANYNM = COMPANYNM;
    }

    public Long getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(Long AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public ArrayList<Model_SIP> getModelSip() {
        return modelSip;
    }

    public void setModelSip(ArrayList<Model_SIP> modelSip) {
        this.modelSip = modelSip;
    }
}
