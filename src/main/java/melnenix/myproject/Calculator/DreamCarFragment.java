package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Dream car (31): the goal calculator for a car. */
public class DreamCarFragment extends CustomGoal {
    public DreamCarFragment() {
        super(R.string.calc_car_cost);
    }
}
