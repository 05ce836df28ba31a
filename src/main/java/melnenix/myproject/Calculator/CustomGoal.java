package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Goal (37) and the named goals: cost today, years, inflation, return give the cost at the goal, the monthly SIP and the lump sum today. */
public class CustomGoal extends CalculatorForm {
    public CustomGoal() {
        this(R.string.calc_goal_cost);
    }

    protected CustomGoal(int costLabel) {
        super(new int[]{costLabel, R.string.calc_years_goal, R.string.calc_inflation, R.string.calc_return},
                new int[]{R.string.calc_cost_at_goal, R.string.calc_monthly_sip, R.string.calc_lump_sum}, 0b1100);
    }

    @Override
    protected double[] compute(double[] v) {
        double cost = grow(v[0], v[2], v[1]);
        return new double[]{cost, cost / sipFactor(v[3], v[1] * 12), cost / grow(1, v[3], v[1])};
    }
}
