package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Crorepati (30): current age, age to have 1 crore, return give the monthly SIP and the lump sum needed today. */
public class Crorepati extends CalculatorForm {
    public Crorepati() {
        super(new int[]{R.string.calc_current_age, R.string.calc_crore_age, R.string.calc_return},
                new int[]{R.string.calc_monthly_sip, R.string.calc_lump_sum}, 0b100);
    }

    @Override
    protected double[] compute(double[] v) {
        after(v, 0, 1);
        double years = v[1] - v[0];
        return new double[]{1e7 / sipFactor(v[2], years * 12), 1e7 / grow(1, v[2], years)};
    }
}
