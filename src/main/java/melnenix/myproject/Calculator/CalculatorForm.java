package melnenix.myproject.Calculator;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

/** A calculator screen: labelled inputs, a Calculate button and labelled results in rupees, computed on the device. */
public abstract class CalculatorForm extends Fragment {
    private static final int[] IN_ROW = {R.id.inRow1, R.id.inRow2, R.id.inRow3, R.id.inRow4, R.id.inRow5, R.id.inRow6, R.id.inRow7},
            IN_LABEL = {R.id.inLabel1, R.id.inLabel2, R.id.inLabel3, R.id.inLabel4, R.id.inLabel5, R.id.inLabel6, R.id.inLabel7},
            IN = {R.id.in1, R.id.in2, R.id.in3, R.id.in4, R.id.in5, R.id.in6, R.id.in7},
            OUT_ROW = {R.id.outRow1, R.id.outRow2, R.id.outRow3},
            OUT_LABEL = {R.id.outLabel1, R.id.outLabel2, R.id.outLabel3},
            OUT = {R.id.out1, R.id.out2, R.id.out3};
    private final int[] inputs, results;
    private final int zeroOk;
    private AppCompatEditText[] in;
    private AppCompatTextView[] out;

    /** Labels of the inputs and results; bit i of zeroOk lets input i be 0. */
    protected CalculatorForm(int[] inputs, int[] results, int zeroOk) {
        this.inputs = inputs;
        this.results = results;
        this.zeroOk = zeroOk;
    }

    /** The results for the inputs, in the order of the result labels. */
    protected abstract double[] compute(double[] v);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculator_form, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        in = new AppCompatEditText[inputs.length];
        out = new AppCompatTextView[results.length];
        for (int i = 0; i < IN.length; i++) {
            view.findViewById(IN_ROW[i]).setVisibility(i < inputs.length ? View.VISIBLE : View.GONE);
            if (i < inputs.length) {
                ((AppCompatTextView) view.findViewById(IN_LABEL[i])).setText(inputs[i]);
                in[i] = view.findViewById(IN[i]);
            }
        }
        for (int i = 0; i < OUT.length; i++) {
            view.findViewById(OUT_ROW[i]).setVisibility(i < results.length ? View.VISIBLE : View.GONE);
            if (i < results.length) {
                ((AppCompatTextView) view.findViewById(OUT_LABEL[i])).setText(results[i]);
                out[i] = view.findViewById(OUT[i]);
            }
        }
        AppCompatButton calculate = view.findViewById(R.id.calculate);
        calculate.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#000000")));
        calculate.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        calculate.setOnClickListener(v -> calculate());
        return view;
    }

    private void calculate() {
        double[] v = new double[in.length];
        for (int i = 0; i < in.length; i++) {
            String s = in[i].getText().toString().trim();
            boolean empty = !s.matches(".*\\d.*");
            v[i] = empty ? 0 : Double.parseDouble(s);
            if (empty || v[i] == 0 && (zeroOk >> i & 1) == 0) {
                toast(getString(empty ? R.string.calc_enter : R.string.calc_not_zero, getString(inputs[i])));
                return;
            }
        }
        try {
            double[] r = compute(v);
            for (int i = 0; i < out.length; i++) out[i].setText(Config.convert(Math.round(r[i])));
        } catch (IllegalArgumentException e) {
            toast(e.getMessage());
        }
    }

    private void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /** Stops the calculation with a Toast unless input b is more than input a. */
    protected void after(double[] v, int a, int b) {
        if (v[b] <= v[a])
            throw new IllegalArgumentException(getString(R.string.calc_more_than, getString(inputs[b]), getString(inputs[a])));
    }

    /** amount grown at pct a year, compounded yearly, for years. */
    static double grow(double amount, double pct, double years) {
        return amount * Math.pow(1 + pct / 100, years);
    }

    /** What 1 invested at the start of each of months months grows to at pct a year compounded monthly. */
    static double sipFactor(double pct, double months) {
        double i = pct / 1200;
        return i == 0 ? months : (Math.pow(1 + i, months) - 1) / i * (1 + i);
    }

    /** Today's value of amount a year paid at the start of each of years years, growing by inflation, discounted at ret. */
    static double presentValue(double amount, double years, double inflation, double ret) {
        double q = (1 + inflation / 100) / (1 + ret / 100), s = 0;
        for (int k = 0; k < years; k++) s += Math.pow(q, k);
        return amount * s;
    }
}
