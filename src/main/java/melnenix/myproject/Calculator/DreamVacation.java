package melnenix.myproject.Calculator;

import melnenix.myproject.R;

/** Dream vacation (33): the goal calculator for a vacation. */
public class DreamVacation extends CustomGoal {
    public DreamVacation() {
        super(R.string.calc_vacation_cost);
    }
}
