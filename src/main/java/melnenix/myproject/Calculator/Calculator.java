/*
 * Lists the calculator names from NAMES as graphics_calculator rows. A row's position picks the
 * screen it opens, so the order of NAMES decides which calculator each menu code from 30 onward
 * belongs to.
 */
package melnenix.myproject.Calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

/** The calculators (29): row i opens menu code 30 + i. */
public class Calculator extends Fragment {
    /**
     * There are twelve labels, so codes 30 to 41 are used. For example, EMI at index 4 opens 34
     * and ChildEducation at index 11 opens 41. Inserting or reordering entries shifts the code of
     * every later entry.
     */
    private static final int[] NAMES = {R.string.Crorepati, R.string.DreamCar, R.string.DreamHome, R.string.DreamVacation, R.string.EMI,
            R.string.FamilyProtection, R.string.FutureValue, R.string.GoalCalculator, R.string.MarriageCalculator,
            R.string.RetirementCalculator, R.string.SIP, R.string.ChildEducation};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculator, container, false);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new CalculatorAdapter());
        return view;
    }

    /**
     * Holds no data of its own and reads the static NAMES, so the row count is fixed at
     * NAMES.length.
     */
    public static class CalculatorAdapter extends RecyclerView.Adapter<CalculatorAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_calculator, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // setText with a resource id resolves the string from resources.
            holder.Name.setText(NAMES[position]);
            // position is captured at bind time; the list never changes, so it doesn't go stale.
            holder.itemView.setOnClickListener(v -> UserMenuActivity.displayView(30 + position));
        }

        @Override
        public int getItemCount() {
            return NAMES.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            AppCompatTextView Name;

            public MyViewHolder(View itemView) {
                super(itemView);
                Name = itemView.findViewById(R.id.Name);
            }
        }
    }
}
