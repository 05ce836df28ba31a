/*
 * Holds one general insurance policy's fields beyond those in PolicyModel: the policy type, the
 * risk cover amount with its start and end dates, and four vehicle details. Each field has a plain
 * getter and setter with no checks or conversion.
 */
package melnenix.myproject.Fragment.GeneralInsurance.Model;

import melnenix.myproject.Model.PolicyModel;

/** One general insurance policy; an empty Id means it has no PDF. */
public class GIFamilyListModel extends PolicyModel {
    /**
     * String fields stay null until their setter runs, so code that calls length() on a getter's
     * result needs the field set first.
     */
    private String Type_of_Policy;
    /**
     * A whole number as a long, which stays zero until set.
     */
    private long Risk_Coverage;
    private String Risk_Start_Date;
    private String Risk_End_Date;
    private String VehicleNo;
    private String VehicleComp;
    private String VehicleType;
    private String VehicleName;

    public String getType_of_Policy() {
        return Type_of_Policy;
    }

    public void setType_of_Policy(String Type_of_Policy) {
        this.Type_of_Policy = Type_of_Policy;
    }

    public long getRisk_Coverage() {
        return Risk_Coverage;
    }

    public void setRisk_Coverage(long Risk_Coverage) {
        this.Risk_Coverage = Risk_Coverage;
    }

    public String getRisk_Start_Date() {
        return Risk_Start_Date;
    }

    public void setRisk_Start_Date(String Risk_Start_Date) {
        this.Risk_Start_Date = Risk_Start_Date;
    }

    public String getRisk_End_Date() {
        return Risk_End_Date;
    }

    public void setRisk_End_Date(String Risk_End_Date) {
        this.Risk_End_Date = Risk_End_Date;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String VehicleNo) {
        this.VehicleNo = VehicleNo;
    }

    public String getVehicleComp() {
        return VehicleComp;
    }

    public void setVehicleComp(String VehicleComp) {
        this.VehicleComp = VehicleComp;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String VehicleType) {
        this.VehicleType = VehicleType;
    }

    public String getVehicleName() {
        return VehicleName;
    }

    public void setVehicleName(String VehicleName) {
        this.VehicleName = VehicleName;
    }
}
