package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** SIP (40): monthly instalment, return, years give the amount invested, its future value (monthly compounding) and the gain. */
public class SIP extends CalculatorForm {
    public SIP() {
        super(new int[]{R.string.calc_instalment, R.string.calc_return, R.string.calc_years},
                new int[]{R.string.calc_invested, R.string.calc_future_value, R.string.calc_gain}, 0b10);
    }

    @Override
    protected double[] compute(double[] v) {
        double invested = v[0] * 12 * v[2], value = v[0] * sipFactor(v[1], v[2] * 12);
        return new double[]{invested, value, value - invested};
    }
}
