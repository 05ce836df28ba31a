package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** EMI (34): loan, rate a year, tenure in months give the EMI (monthly compounding), total interest and total payment. */
public class EMI extends CalculatorForm {
    public EMI() {
        super(new int[]{R.string.calc_loan, R.string.calc_rate, R.string.calc_tenure},
                new int[]{R.string.calc_emi, R.string.calc_total_interest, R.string.calc_total_payment}, 0b10);
    }

    @Override
    protected double[] compute(double[] v) {
        double i = v[1] / 1200, f = Math.pow(1 + i, v[2]), emi = i == 0 ? v[0] / v[2] : v[0] * i * f / (f - 1);
        return new double[]{emi, emi * v[2] - v[0], emi * v[2]};
    }
}
