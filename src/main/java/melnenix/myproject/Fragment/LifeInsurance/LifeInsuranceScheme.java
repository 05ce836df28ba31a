package melnenix.myproject.Fragment.LifeInsurance;

/** The life insurance policies of the member in pref DEPNAME (menu 48). */
public class LifeInsuranceScheme extends LifeInsuranceFamily {

    @Override
    protected String member() {
        return pref.getString("DEPNAME", "");
    }
}
