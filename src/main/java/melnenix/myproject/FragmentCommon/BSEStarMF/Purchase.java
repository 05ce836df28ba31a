/*
 * Collects the fields of a mutual fund purchase order, checks them and passes them to
 * BSEPurchase_admin. onCreateView resets the shared static state, links each selection field to
 * the dialog that onClick opens, and starts GetMemberBse. Two radio listeners switch between fresh
 * and additional purchase and between active and all schemes. Once a BSE client code is set, each
 * switch reloads the AMC list through GetAMCBse or GetAMCBalUnitBse. The widgets and order values
 * are public static, so every instance shares them and other classes can reach them without a
 * reference to the fragment. Place order runs the checks in a fixed order and sends the order only
 * when every check passes.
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
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import melnenix.myproject.Fragment.SchemePerfomance.Model.SchemeModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.BSEPurchase_admin;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBse;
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

public class Purchase extends Progress implements android.view.View.OnClickListener{

    /**
     * onCreateView never clears these two, so they keep the last recommended fund's codes across
     * fragment instances until a later non-empty preference overwrites them.
     */
    public static String Scheme_Code_text = "", amc_name_text = "";
    private RadioButton Fresh, AllScheme;
    public static LinearLayout FolioLayout, SchemeType;
    public static AppCompatEditText memberid_of_bse, euin_number, client, amc_name, fund_name, txn_mode, Folio, Amount, client_bse;
    private ImageView list;
    public static AppCompatTextView AmountDisplay;
    /**
     * PurchaseType is only ever "Fresh" or "Additional", and SchemeTypeVal only "Active" or "All".
     * A non-empty ClientBSECode is what makes the radio listeners reload the AMC list.
     */
    public static String FundCode, ClientBSECode, ClientCode, EuINNum, PurchaseType, SchemeTypeVal;
    /**
     * These are the bounds for a fresh purchase amount. Because min is 0 unless set elsewhere, any
     * non-negative amount clears the lower bound, and a max of 0 means there is no upper bound.
     */
    public static int max, min;
    /**
     * These are the step sizes for fresh and additional amounts. A value of 0.0 turns the multiple
     * check off in checkAmount.
     */
    public static Double Additional_Purchase_Amount_Multiple, Multiple;
    private SharedPreferences pref;
    private SchemeModel recommendedFund;
    public static AppCompatButton place_order;
    public static boolean fromRecommendedFund;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);
        // The fields are static, so values from an earlier instance would leak into a new form if
        // they were not reset here before any listener or task runs.
        FundCode = "";
        ClientBSECode = "";
        ClientCode = "";
        EuINNum = "";
        PurchaseType = "Fresh";
        SchemeTypeVal = "Active";
        max = min = 0;
        Additional_Purchase_Amount_Multiple = Multiple = 0.0;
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
        Fresh = view.findViewById(R.id.Fresh);
        AllScheme = view.findViewById(R.id.AllScheme);
        FolioLayout = view.findViewById(R.id.FolioLayout);
        SchemeType = view.findViewById(R.id.SchemeType);
        AmountDisplay = view.findViewById(R.id.AmountDisplay);
        list = view.findViewById(R.id.list);
        place_order = view.findViewById(R.id.place_order);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Both
        // defaults are white, so with neither preference set, the text matches the background.
        place_order.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        place_order.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        Gson gson = new Gson();
        String data = pref.getString("SchemeDetailRecommendedFunds", "");
        // amc_name_text, Scheme_Code_text and fromRecommendedFund change only when the preference
        // holds JSON. An empty value leaves them as they were.
        if (data.length() > 0) {
            // The TypeToken gives Gson the target type for a single SchemeModel. Malformed JSON
            // makes Gson throw, which stops the view from being built.
            recommendedFund = gson.fromJson(data, new TypeToken<SchemeModel>() {
            }.getType());
            amc_name_text = recommendedFund.AMC_Code;
            Scheme_Code_text = recommendedFund.Scheme_Code;
            fromRecommendedFund = true;
        }

        memberid_of_bse.setOnClickListener(this);
        euin_number.setOnClickListener(this);
        client.setOnClickListener(this);
        client_bse.setOnClickListener(this);
        amc_name.setOnClickListener(this);
        fund_name.setOnClickListener(this);
        txn_mode.setOnClickListener(this);
        list.setOnClickListener(this);
        place_order.setOnClickListener(this);
        // Starts at PHYSICAL, which PlaceOrder maps to "P", so a fresh form passes checktxn_mode
        // without a dialog.
        txn_mode.setText("PHYSICAL");
        // The Fresh radio unchecked means Additional, and only Additional shows the scheme type
        // row.
        Fresh.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PurchaseType = "Fresh";
                SchemeType.setVisibility(View.GONE);
            } else {
                PurchaseType = "Additional";
                SchemeType.setVisibility(View.VISIBLE);
            }
            // With a BSE client chosen, the AMC list is reloaded for the new type: GetAMCBse takes
            // no arguments, while GetAMCBalUnitBse gets ClientCode then ClientBSECode. The
            // dependent fields are cleared because they may not belong to the new list. This also
            // empties txn_mode, so the user must pick a mode again or checktxn_mode fails.
            if (ClientBSECode.length() > 0) {
                if (PurchaseType.equalsIgnoreCase("Fresh"))
                    new GetAMCBse(ac).execute();
                else
                    new GetAMCBalUnitBse(ac).execute(ClientCode, ClientBSECode);
                amc_name.setText("");
                FundCode = "";
                fund_name.setText("");
                txn_mode.setText("");
                Folio.setText("");
                Amount.setText("");
            }
        });

        // SchemeTypeVal follows the radio at once; the client's lists are reloaded only when a BSE
        // client is already chosen.
        AllScheme.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SchemeTypeVal = isChecked ? "All" : "Active";
            // Without a BSE client, checking All still loads every AMC. Unchecking does nothing,
            // because GetAMCBalUnitBse needs both client codes.
            if (isChecked && ClientBSECode.length() == 0) new GetAMCBse(ac).execute();
            if (ClientBSECode.length() > 0) {
                if (isChecked) {
                    System.err.println("GetAMCBse");
                    SchemeTypeVal = "All";
                    new GetAMCBse(ac).execute();
                } else {
                    System.err.println("GetAMCBalUnitBse");
                    SchemeTypeVal = "Active";
                    new GetAMCBalUnitBse(ac).execute(ClientCode, ClientBSECode);
                }
                amc_name.setText("");
                FundCode = "";
                fund_name.setText("");
                txn_mode.setText("");
                Folio.setText("");
                Amount.setText("");
            }
        });
        // Fetches the member ids as soon as the view exists, tagged with the same "Purchase"
        // string that every dialog here receives.
        new GetMemberBse(getActivity()).execute("Purchase");
        return view;
    }

    @Override
    public void
    onClick(View v) {
        // Each selectable field opens its own dialog instead of taking typed input. The folio
        // dialog opens from the list icon, not from the Folio field.
        int id = v.getId();
        if (id == R.id.memberid_of_bse) {
            new MemberidOfBseDialog(getActivity(), "Purchase");
        } else if (id == R.id.euin_number) {
            new EUINNumberDialog(getActivity(), "Purchase");
        } else if (id == R.id.client) {
            new ClientDialog(getActivity(), "Purchase");
        } else if (id == R.id.client_bse) {
            new ClientBSEDialog(getActivity(), "Purchase");
        } else if (id == R.id.amc_name) {
            new AMCDialog(getActivity(), "Purchase");
        } else if (id == R.id.fund_name) {
            new FundNameDialog(getActivity(), "Purchase");
        } else if (id == R.id.txn_mode) {
            new TXNModeDialog(getActivity(), "Purchase");
        } else if (id == R.id.list) {
            new FolioNumberDialog(getActivity(), "Purchase");
        } else if (id == R.id.place_order) {
            // The checks run left to right and the first failure stops the chain, so at most one
            // toast appears per tap. For example, with no client and no amount, only "Please
            // select client" shows. A folio is required only for an additional purchase, so a
            // fresh order may send an empty folio.
            if (checkmemberid_of_bse()) if (checkeuin_number()) if (checkclient()) if (checkclient_bse()) if (checkamc_name()) if (checktxn_mode()) if (checkfund_name()) if (checkAmount()) {
                if (PurchaseType.equals("Additional")) {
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
        // letter and FundCode. The amount goes as the trimmed text typed, not as the parsed
        // number.
        new BSEPurchase_admin(getActivity()).execute(memberid_of_bse.getText().toString().trim(), EuINNum, ClientCode, ClientBSECode, Amount.getText().toString().trim(), Folio.getText().toString().trim(), Txn_mode, FundCode);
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
     * Validates the amount for the current purchase mode. Text without a digit, such as a lone
     * decimal point, counts as no amount.
     */
    private boolean checkAmount() {
        String amount = Amount.getText().toString().trim();
        if (!amount.matches(".*\\d.*")) {
            ToastMessage("Please enter amount");
            requestFocus(Amount);
            return false;
        } else if (PurchaseType.equals("Fresh")) {
            // A fresh purchase steps by Multiple, an additional one by
            // Additional_Purchase_Amount_Multiple. A multiple of 0.0 turns the check off. With 500,
            // the amount 1500 passes and 1250 fails, since 1250 % 500 = 250.
            if (Multiple != 0.0 && Double.parseDouble(amount) % Multiple != 0.0) {
                ToastMessage("Amount should be in multiplier of " + Multiple);
                requestFocus(Amount);
                return false;
            }
            // An int bound is compared with a double amount. For example, with min 1000 and max
            // 5000, 999 fails with the minimum message, 6000 fails with the maximum message, and
            // 5000 passes.
            if (Double.parseDouble(amount) >= min) {
                if (max == 0) {
                    return true;
                } else {
                    if (Double.parseDouble(amount) <= max) {
                        return true;
                    } else {
                        ToastMessage("Amount should be less than or equal to " + max);
                        requestFocus(Amount);
                    }
                }
            } else {
                ToastMessage("Amount should be greater than or equal to " + min);
                requestFocus(Amount);
            }
            return false;
        } else if (PurchaseType.equals("Additional")) {
            if (Additional_Purchase_Amount_Multiple != 0.0 && Double.parseDouble(amount) % Additional_Purchase_Amount_Multiple != 0.0) {
                ToastMessage("Amount should be in multiplier of " + Additional_Purchase_Amount_Multiple);
                requestFocus(Amount);
                return false;
            }
            return true;
        }
        // This is reached only for a PurchaseType other than the two above, and it fails without a
        // toast.
        return false;
    }

    /**
     * The keyboard is forced open only if the view actually took focus. The soft input mode stays
     * set on the activity's window after this fragment leaves.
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
