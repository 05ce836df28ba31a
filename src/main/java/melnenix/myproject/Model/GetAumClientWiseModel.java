package melnenix.myproject.Model;

/** A client's AUM row: the client's name is the row name, SCRIPNM (the client code) its code. */
public class GetAumClientWiseModel extends GetAumBusinessWiseModel {
    public void setSCRIPNM(String SCRIPNM) {
        setCOMPANYCODE(SCRIPNM);
    }

    public void setDepositorName(String DepositorName) {
        setAMCName(DepositorName);
    }
}
