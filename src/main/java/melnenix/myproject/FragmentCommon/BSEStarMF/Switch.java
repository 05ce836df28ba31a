/*
 * Builds a switch-order form on the redemption layout with the to-fund fields shown, resets its
 * static state and starts GetMemberBse. Each form field opens a picker dialog that is given the
 * screen name "Switch"; TXNModeDialog, for one, writes its choice into Switch.txn_mode. Place
 * order checks the fields in form order and stops at the first gap with a toast. It then sends the
 * order through BSESwitch_admin with the amount, the units or the all-units flag, as picked in the
 * radio group.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import melnenix.myproject.FragmentCommon.BSEStarMF.API.BSESwitch_admin;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetMemberBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.AMCDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ClientBSEDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ClientDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.EUINNumberDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.FolioNumberDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.FundNameDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.MemberidOfBseDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ToFundNameDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.TXNModeDialog;
import melnenix.myproject.FragmentCommon.Progress;
import melnenix.myproject.R;

/** Screen for a switch order from a held fund to another fund of the same AMC, by amount, units or all units. */
public class Switch extends Progress implements View.OnClickListener {

    private static final String[] TO_FUND_TYPES = {"FRESH", "ADDITIONAL"};
    /**
     * Public and static, so other classes can reach the current view's fields, as TXNModeDialog
     * does with txn_mode; each onCreateView rebinds them to the new view.
     */
    public static AppCompatEditText memberid_of_bse, euin_number, client, client_bse, amc_name, fund_name, to_fund_type, to_fund_name, txn_mode, Folio, Amount, Unit;
    /**
     * The codes sent with the order; UnitType is "Amount", "Unit" or "All", as set by the radio
     * group.
     */
    public static String EuINNum, ClientCode, ClientBSECode, FundCode, ToFundCode, UnitType;
    /**
     * Boxed Doubles that onCreateView resets to 0.0 so inRange can unbox them; with those
     * defaults, any amount or quantity of 0 or more passes.
     */
    public static Double Minimum_Switch_Qty, Maximum_Switch_Qty, Switch_Amount_Minimum, Switch_Amount_Maximum, BalQty, NAV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redemption, container, false);
        // Static fields outlive the fragment, so every new view starts from empty codes and Amount
        // mode instead of the last order's values.
        EuINNum = ClientCode = ClientBSECode = FundCode = ToFundCode = "";
        UnitType = "Amount";
        Minimum_Switch_Qty = Maximum_Switch_Qty = Switch_Amount_Minimum = Switch_Amount_Maximum = BalQty = NAV = 0.0;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        memberid_of_bse = view.findViewById(R.id.memberid_of_bse);
        euin_number = view.findViewById(R.id.euin_number);
        client = view.findViewById(R.id.client);
        client_bse = view.findViewById(R.id.client_bse);
        amc_name = view.findViewById(R.id.amc_name);
        fund_name = view.findViewById(R.id.fund_name);
        to_fund_name = view.findViewById(R.id.to_fund_name);
        to_fund_type = view.findViewById(R.id.to_fund_type);
        txn_mode = view.findViewById(R.id.txn_mode);
        Folio = view.findViewById(R.id.Folio);
        Amount = view.findViewById(R.id.Amount);
        Unit = view.findViewById(R.id.Unit);
        AppCompatButton place_order = view.findViewById(R.id.place_order);
        place_order.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        place_order.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        fund_name.setHint("From Fund");
        to_fund_name.setVisibility(View.VISIBLE);
        to_fund_type.setVisibility(View.VISIBLE);
        for (View v : new View[]{memberid_of_bse, euin_number, client, client_bse, amc_name, fund_name, to_fund_name, to_fund_type, txn_mode, view.findViewById(R.id.list), place_order})
            v.setOnClickListener(this);
        // Unit starts disabled to match the Amount default; the listener below keeps both fields
        // in step with the choice, and "All" disables both.
        Unit.setEnabled(false);
        ((RadioGroup) view.findViewById(R.id.ChoiceRadioGroup)).setOnCheckedChangeListener((group, checkedId) -> {
            UnitType = checkedId == R.id.UnitRadio ? "Unit" : checkedId == R.id.AllRadio ? "All" : "Amount";
            Amount.setEnabled(UnitType.equals("Amount"));
            Unit.setEnabled(UnitType.equals("Unit"));
        });
        new GetMemberBse(getActivity()).execute("Switch");
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.memberid_of_bse) new MemberidOfBseDialog(getActivity(), "Switch");
        else if (id == R.id.euin_number) new EUINNumberDialog(getActivity(), "Switch");
        else if (id == R.id.client) new ClientDialog(getActivity(), "Switch");
        else if (id == R.id.client_bse) new ClientBSEDialog(getActivity(), "Switch");
        else if (id == R.id.amc_name) new AMCDialog(getActivity(), "Switch");
        else if (id == R.id.fund_name) new FundNameDialog(getActivity(), "Switch");
        else if (id == R.id.to_fund_name) new ToFundNameDialog(getActivity(), "Switch");
        else if (id == R.id.to_fund_type)
            new AlertDialog.Builder(getActivity()).setItems(TO_FUND_TYPES, (d, which) -> to_fund_type.setText(TO_FUND_TYPES[which])).show();
        else if (id == R.id.txn_mode) new TXNModeDialog(getActivity(), "Switch");
        else if (id == R.id.list) new FolioNumberDialog(getActivity(), "Switch");
        else if (id == R.id.place_order) {
            // && short-circuits, so only the first failing check shows a toast. The amount is
            // checked only in Amount mode and the quantity only in Unit mode; All mode needs
            // neither. Example: Amount mode with "450" and a minimum of 500 shows "Amount should
            // be greater than or equal to 500.0" and places nothing.
            if (filled(memberid_of_bse, "Please select member id of bse") && filled(euin_number, "Please select euin number")
                    && filled(client, "Please select client") && filled(client_bse, "Please select bse client")
                    && filled(amc_name, "Please select amc name") && filled(fund_name, "Please select fund name")
                    && filled(to_fund_name, "Please select to fund name") && filled(to_fund_type, "Please select to fund type")
                    && filled(txn_mode, "Please select Txn. Mode") && filled(Folio, "Please select folio")
                    && (!UnitType.equals("Amount") || filled(Amount, "Please fill amount") && inRange(Amount, "Amount", Switch_Amount_Minimum, Switch_Amount_Maximum))
                    && (!UnitType.equals("Unit") || filled(Unit, "Please fill Quantity") && inRange(Unit, "Quantity", Minimum_Switch_Qty, Maximum_Switch_Qty)))
                PlaceOrder();
        }
    }

    private void PlaceOrder() {
        String mode = txn_mode.getText().toString().trim();
        // Maps the TXNModeDialog labels to one-letter codes; any other text sends "".
        String Txn_mode = mode.equals("PHYSICAL") ? "P" : mode.equals("CDSL DEMAT") ? "C" : mode.equals("NSDL DEMAT") ? "M" : "";
        // Arguments are positional, so this order is exactly what BSESwitch_admin receives. The
        // value not in use is sent as "0" for amount or units, and the last flag is "Y" only in
        // All mode. For example, Unit mode with "12.5" sends amount "0", units "12.5" and "N".
        new BSESwitch_admin(getActivity()).execute(memberid_of_bse.getText().toString().trim(), EuINNum, ClientCode, ClientBSECode,
                UnitType.equals("Amount") ? Amount.getText().toString().trim() : "0", Folio.getText().toString().trim(), Txn_mode, FundCode, ToFundCode,
                UnitType.equals("Unit") ? Unit.getText().toString().trim() : "0", UnitType.equals("All") ? "Y" : "N", to_fund_type.getText().toString());
    }

    private boolean filled(AppCompatEditText field, String msg) {
        // The pattern matches text made only of points and signs, including the empty string: "",
        // "." and "+-" fail with the toast, while "12" passes.
        if (!field.getText().toString().trim().matches("[.+-]*")) return true; // a lone point or sign is no number
        Toast.makeText(ac, msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Lower bound inclusive; a maximum of 0 means no upper limit. */
    private boolean inRange(AppCompatEditText field, String what, double min, double max) {
        // Runs only after filled() has passed, so the text is not empty. The minimum is tested
        // first, so a low value always reports the minimum. Bounds print as doubles, such as
        // 500.0; with max 0 a value of 1000000 passes.
        double value = Double.parseDouble(field.getText().toString().trim());
        String msg = value < min ? what + " should be greater than or equal to " + min
                : max != 0.0 && value > max ? what + " should be less than or equal to " + max : null;
        if (msg != null) Toast.makeText(ac, msg, Toast.LENGTH_SHORT).show();
        return msg == null;
    }
}
