package melnenix.myproject.Fragment.SchemePerfomance.Model;

/** A recommended scheme; stored through Gson in pref SchemeDetailRecommendedFunds for Purchase. */
public class SchemeModel {
    public String AMC_Code, Scheme_Code, Scheme_Name, Category, Return_1Y, Return_3Y, Return_5Y;
}
