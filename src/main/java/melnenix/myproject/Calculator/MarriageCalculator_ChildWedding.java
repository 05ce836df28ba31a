package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Child wedding (38): the goal calculator for a wedding. */
public class MarriageCalculator_ChildWedding extends CustomGoal {
    public MarriageCalculator_ChildWedding() {
        super(R.string.calc_wedding_cost);
    }
}
