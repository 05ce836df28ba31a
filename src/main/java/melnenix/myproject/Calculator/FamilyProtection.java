package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Family protection (35): today's value of the family's growing expenses for the years needed, less existing cover and savings. */
public class FamilyProtection extends CalculatorForm {
    public FamilyProtection() {
        super(new int[]{R.string.calc_annual_expenses, R.string.calc_years_needed, R.string.calc_inflation, R.string.calc_return,
                R.string.calc_existing}, new int[]{R.string.calc_cover}, 0b11100);
    }

    @Override
    protected double[] compute(double[] v) {
        return new double[]{Math.max(0, presentValue(v[0], v[1], v[2], v[3]) - v[4])};
    }
}
