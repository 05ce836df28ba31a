package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/**
 * Retirement (39): monthly expenses at retirement (grown by inflation), the corpus that pays them, growing, from
 * retirement to life expectancy at the after-retirement return, and the monthly SIP that builds it before.
 */
public class RetirementCalculator extends CalculatorForm {
    public RetirementCalculator() {
        super(new int[]{R.string.calc_current_age, R.string.calc_retirement_age, R.string.calc_life, R.string.calc_monthly_expenses,
                        R.string.calc_inflation, R.string.calc_return_before, R.string.calc_return_after},
                new int[]{R.string.calc_expenses_at_retirement, R.string.calc_corpus, R.string.calc_monthly_sip}, 0b1110000);
    }

    @Override
    protected double[] compute(double[] v) {
        after(v, 0, 1);
        after(v, 1, 2);
        double years = v[1] - v[0], expenses = grow(v[3], v[4], years), corpus = presentValue(expenses * 12, v[2] - v[1], v[4], v[6]);
        return new double[]{expenses, corpus, corpus / sipFactor(v[5], years * 12)};
    }
}
