package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Future value (36): present amount grown at the rate, compounded yearly, for the years. */
public class FV extends CalculatorForm {
    public FV() {
        super(new int[]{R.string.calc_present, R.string.calc_return, R.string.calc_years}, new int[]{R.string.calc_future_value}, 0b10);
    }

    @Override
    protected double[] compute(double[] v) {
        return new double[]{grow(v[0], v[1], v[2])};
    }
}
