/*
 * Collects a mutual fund redemption order, checks it and passes it to BSERedeem_admin. A radio
 * group picks one of three modes: Amount, Unit or All. It enables the matching input field, and
 * the chosen mode decides which checks apply and which values are sent. onCreateView resets the
 * shared static state and starts GetMemberBse, and onClick opens the dialog for each selection
 * field. Place order runs the checks in a fixed order and sends the order only when every check
 * passes. The widgets and order values are public static, so every instance shares them and other
 * classes can reach them.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import melnenix.myproject.FragmentCommon.BSEStarMF.API.BSERedeem_admin;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetMemberBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.AMCDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ClientBSEDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.ClientDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.EUINNumberDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.FolioNumberDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.FundNameDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.MemberidOfBseDialog;
import melnenix.myproject.FragmentCommon.BSEStarMF.Dialog.TXNModeDialog;
import melnenix.myproject.FragmentCommon.Progress;
import melnenix.myproject.R;

public class Redemption extends Progress implements android.view.View.OnClickListener {

    private RadioGroup ChoiceRadioGroup;
    public static LinearLayout FolioLayout;
    public static AppCompatEditText memberid_of_bse, euin_number, client, amc_name, fund_name, txn_mode, Folio, Amount, client_bse, Unit;
    private ImageView list;
    /**
     * UnitType is only ever "Amount", "Unit" or "All". It selects which of checkAmount and
     * checkUnit actually check anything, and what PlaceOrder sends.
     */
    public static String FundCode, ClientBSECode, ClientCode, EuINNum, UnitType, ToFundCode;
    public static int max, min;
    /**
     * In checkAmount and checkUnit, a Multiple of 0.0 turns the multiple check off, and a maximum
     * of 0.0 means there is no upper bound.
     */
    public static Double UnitMultiple, Multiple, NAV, BalQty, Redemption_Amount_Maximum, Redemption_Amount_Minimum, Maximum_Redemption_Qty, Minimum_Redemption_Qty;
    private SharedPreferences pref;
    public static AppCompatButton place_order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redemption, container, false);
        // The chained assignments reset the static state left by any earlier instance before the
        // form is used.
        ToFundCode = FundCode = ClientBSECode = ClientCode = EuINNum = "";
        UnitType = "Amount";
        max = min = 0;
        UnitMultiple = Multiple = NAV = BalQty = Redemption_Amount_Maximum = Redemption_Amount_Minimum = Maximum_Redemption_Qty = Minimum_Redemption_Qty = 0.0;
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        memberid_of_bse = view.findViewById(R.id.memberid_of_bse);
        euin_number = view.findViewById(R.id.euin_number);
        client = view.findViewById(R.id.client);
        client_bse = view.findViewById(R.id.client_bse);
        amc_name = view.findViewById(R.id.amc_name);
        fund_name = view.findViewById(R.id.fund_name);
        txn_mode = view.findViewById(R.id.txn_mode);
        Folio = view.findViewById(R.id.Folio);
        Amount = view.findViewById(R.id.Amount);
        Unit = view.findViewById(R.id.Unit);
        ChoiceRadioGroup = view.findViewById(R.id.ChoiceRadioGroup);
        FolioLayout = view.findViewById(R.id.FolioLayout);
        list = view.findViewById(R.id.list);
        place_order = view.findViewById(R.id.place_order);
        place_order.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        place_order.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        memberid_of_bse.setOnClickListener(this);
        euin_number.setOnClickListener(this);
        client.setOnClickListener(this);
        client_bse.setOnClickListener(this);
        amc_name.setOnClickListener(this);
        fund_name.setOnClickListener(this);
        txn_mode.setOnClickListener(this);
        list.setOnClickListener(this);
        place_order.setOnClickListener(this);
        // The change listener does not fire for the state already checked, so the Amount mode's
        // enabled flags must be set by hand to match the default.
        UnitType = "Amount";
        Amount.setEnabled(true);
        Unit.setEnabled(false);
        // Disabling a field keeps its text. PlaceOrder still sends "0" for any field outside the
        // current mode, so old text there never reaches the order.
        ChoiceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.AmountRadio) {
                    UnitType = "Amount";
                    Amount.setEnabled(true);
                    Unit.setEnabled(false);
                } else if (checkedId == R.id.UnitRadio) {
                    UnitType = "Unit";
                    Amount.setEnabled(false);
                    Unit.setEnabled(true);
                } else if (checkedId == R.id.AllRadio) {
                    UnitType = "All";
                    Amount.setEnabled(false);
                    Unit.setEnabled(false);
                }
            }
        });
        // Fetches the member ids as soon as the view exists, tagged with the same "Redemption"
        // string that every dialog here receives.
        new GetMemberBse(getActivity()).execute("Redemption");
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.memberid_of_bse) {
            new MemberidOfBseDialog(getActivity(), "Redemption");
        } else if (id == R.id.euin_number) {
            new EUINNumberDialog(getActivity(), "Redemption");
        } else if (id == R.id.client) {
            new ClientDialog(getActivity(), "Redemption");
        } else if (id == R.id.client_bse) {
            new ClientBSEDialog(getActivity(), "Redemption");
        } else if (id == R.id.amc_name) {
            new AMCDialog(getActivity(), "Redemption");
        } else if (id == R.id.fund_name) {
            new FundNameDialog(getActivity(), "Redemption");
        } else if (id == R.id.txn_mode) {
            new TXNModeDialog(getActivity(), "Redemption");
        } else if (id == R.id.list) {
            new FolioNumberDialog(getActivity(), "Redemption");
        } else if (id == R.id.place_order) {
            // The checks run left to right and stop at the first failure, so at most one toast
            // appears per tap. checkAmount and checkUnit pass at once outside their own mode. A
            // folio is required only in All mode.
            if (checkmemberid_of_bse()) if (checkeuin_number()) if (checkclient()) if (checkclient_bse()) if (checkamc_name()) if (checktxn_mode()) if (checkfund_name()) if (checkAmount()) if (checkUnit()) {
                if (UnitType.equals("All")) {
                    if (checkFolio()) {
                        PlaceOrder();
                    }
                } else {
                    PlaceOrder();
                }
            }
        }
    }

    private void PlaceOrder() {
        String Txn_mode = "";
        // Any mode text other than these three leaves Txn_mode as an empty string, which is sent
        // as is.
        if (txn_mode.getText().toString().trim().equals("PHYSICAL")) Txn_mode = "P";
        else if (txn_mode.getText().toString().trim().equals("CDSL DEMAT")) Txn_mode = "C";
        else if (txn_mode.getText().toString().trim().equals("NSDL DEMAT")) Txn_mode = "M";
        // The argument order is member id, EuINNum, ClientCode, ClientBSECode, amount, folio, mode
        // letter, FundCode, units and the all flag. For example, Unit mode with 12.5 typed sends
        // amount "0", units "12.5" and flag "N". All mode sends "0", "0" and "Y".
        new BSERedeem_admin(getActivity()).execute(memberid_of_bse.getText().toString().trim(), EuINNum, ClientCode, ClientBSECode, UnitType.equals("Amount") ? Amount.getText().toString().trim() : "0", Folio.getText().toString().trim(), Txn_mode, FundCode, UnitType.equals("Unit") ? Unit.getText().toString().trim() : "0", UnitType.equals("All") ? "Y" : "N");
    }

    private boolean checkmemberid_of_bse() {
        if (memberid_of_bse.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select member id of bse");
            return false;
        }
        return true;
    }

    private boolean checkeuin_number() {
        if (euin_number.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select euin number");
            return false;
        }
        return true;
    }

    private boolean checkclient() {
        if (client.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select client");
            return false;
        }
        return true;
    }

    private boolean checkclient_bse() {
        if (client_bse.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select bse client");
            return false;
        }
        return true;
    }

    private boolean checkamc_name() {
        if (amc_name.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select amc name");
            return false;
        }
        return true;
    }

    private boolean checkfund_name() {
        if (fund_name.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select fund name");
            return false;
        }
        return true;
    }

    private boolean checktxn_mode() {
        if (txn_mode.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select Txn. Mode");
            return false;
        }
        return true;
    }

    private boolean checkFolio() {
        if (Folio.getText().toString().trim().isEmpty()) {
            ToastMessage("Please select folio");
            return false;
        }
        return true;
    }

    /**
     * Validates the amount only in Amount mode. Text without a digit, such as a lone decimal
     * point, counts as no amount.
     */
    private boolean checkAmount() {
        if (UnitType.equals("Amount")) {
            String amount = Amount.getText().toString().trim();
            if (!amount.matches(".*\\d.*")) {
                ToastMessage("Please fill amount");
                requestFocus(Amount);
                return false;
            } else {
                // For example, with Multiple 100, the amount 2500 passes and 2550 fails, since
                // 2550 % 100 = 50.
                if (Multiple != 0.0 && Double.parseDouble(amount) % Multiple != 0.0) {
                    ToastMessage("Amount should be in multiplier of " + Multiple);
                    requestFocus(Amount);
                    return false;
                }
                // For example, with minimum 500 and maximum 0.0, 10000 passes because there is no
                // upper bound. With maximum 5000, the same amount fails with "less than or equal
                // to 5000.0".
                if (Double.parseDouble(amount) >= Redemption_Amount_Minimum) {
                    if (Redemption_Amount_Maximum == 0.0) {
                        return true;
                    } else {
                        if (Double.parseDouble(amount) <= Redemption_Amount_Maximum) {
                            return true;
                        } else {
                            ToastMessage("Amount should be less than or equal to " + Redemption_Amount_Maximum);
                            requestFocus(Amount);
                        }
                    }
                } else {
                    ToastMessage("Amount should be greater than or equal to " + Redemption_Amount_Minimum);
                    requestFocus(Amount);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Only the Unit mode is checked, and only against the quantity bounds. Unlike the amount, a
     * quantity has no multiple check.
     */
    private boolean checkUnit() {
        if (UnitType.equals("Unit")) {
            // Text without a digit, such as a lone decimal point, counts as no quantity.
            String Quantity = Unit.getText().toString().trim();
            if (!Quantity.matches(".*\\d.*")) {
                ToastMessage("Please fill Quantity");
                requestFocus(Unit);
                return false;
            } else {
                // For example, with minimum 1 and maximum 100, 0.5 fails with the minimum message,
                // 150 fails with the maximum message, and 100 passes.
                if (Double.parseDouble(Quantity) >= Minimum_Redemption_Qty) {
                    if (Maximum_Redemption_Qty == 0.0) {
                        return true;
                    } else {
                        if (Double.parseDouble(Quantity) <= Maximum_Redemption_Qty) {
                            return true;
                        } else {
                            ToastMessage("Quantity should be less than or equal to " + Maximum_Redemption_Qty);
                            requestFocus(Unit);
                        }
                    }
                } else {
                    ToastMessage("Quantity should be greater than or equal to " + Minimum_Redemption_Qty);
                    requestFocus(Unit);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The keyboard is forced open only if the view actually took focus. The soft input mode stays
     * set on the activity's window afterwards.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void ToastMessage(String msg) {
        Toast.makeText(ac, msg, Toast.LENGTH_SHORT).show();
    }
}
