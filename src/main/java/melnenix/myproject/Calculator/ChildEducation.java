package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Child education (41): the goal calculator for education. */
public class ChildEducation extends CustomGoal {
    public ChildEducation() {
        super(R.string.calc_education_cost);
    }
}
