package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Dream home (32): the goal calculator for a home. */
public class DreamHome extends CustomGoal {
    public DreamHome() {
        super(R.string.calc_home_cost);
    }
}
