/*
 * Shows a searchable list of AMC names in an alert dialog for the Purchase, Switch or Redemption
 * screen named by From. The rows are copied from one of two static lists filled elsewhere. For
 * Purchase, GetAMCBse.AMC is used when PurchaseType is Fresh, or Additional with SchemeTypeVal
 * "All"; otherwise GetAMCBalUnitBse.AMC is used, and Switch and Redemption always use it. Typing
 * rebuilds the copy from that same source. Tapping a different AMC writes it to the screen's
 * static field, starts the matching scheme lookup and clears the fields that depended on the old
 * AMC. Every tap closes the dialog.
 */
package melnenix.myproject.FragmentCommon.BSEStarMF.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAMCBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class AMCDialog{
    private Activity ac;
    private RecyclerView List;
    private AppCompatEditText Search;
    private String From;
    private AlertDialog alertDialog;
    /**
     * Working copy that the adapter reads. The static source lists are only read here, so
     * filtering never changes them.
     */
    private ArrayList<String> AMC = new ArrayList<>();

    public AMCDialog(Activity ac, String From) {
        this.ac = ac;
        this.From = From;

        alertDialog = new AlertDialog.Builder(ac).create();

        //XML File
        View layout = View.inflate(ac, R.layout.dialog_list, null);

        Search = layout.findViewById(R.id.Search);
        List = layout.findViewById(R.id.List);

        List.setLayoutManager(new LinearLayoutManager(ac));

        // A From value other than the three screen names leaves this list empty, both here and
        // after every search.
        AMC.clear();
        if (From.equalsIgnoreCase("Purchase")) {
            System.err.println(Purchase.PurchaseType);
            System.err.println(Purchase.SchemeTypeVal);
            // This source test is repeated in the search listener and in the click handler. All
            // three must stay the same, or the filtered list and the scheme request would come
            // from different sources. Additional with any other SchemeTypeVal falls to the
            // balance-unit list.
            if (Purchase.PurchaseType.equalsIgnoreCase("Fresh") ||
                    (Purchase.PurchaseType.equalsIgnoreCase("Additional") &&
                            Purchase.SchemeTypeVal.equals("All")))
                AMC.addAll(GetAMCBse.AMC);
            else
                AMC.addAll(GetAMCBalUnitBse.AMC);
        }
        else if (From.equalsIgnoreCase("Switch") || From.equalsIgnoreCase("Redemption")) {
            AMC.addAll(GetAMCBalUnitBse.AMC);
        }

        MemberCodeAdapter adp = new MemberCodeAdapter();
        List.setAdapter(adp);

        // Every text change rebuilds the list from the full source instead of narrowing the
        // previous result, so deleting characters brings rows back.
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AMC.clear();

                // Both sides are lowercased, so "hd" matches "HDFC Mutual Fund". An empty query
                // restores the whole source list.
                String query = Search.getText().toString().toLowerCase();

                if (From.equalsIgnoreCase("Purchase")) {
                    if (Purchase.PurchaseType.equalsIgnoreCase("Fresh") ||
                            (Purchase.PurchaseType.equalsIgnoreCase("Additional") &&
                                    Purchase.SchemeTypeVal.equals("All"))) {
                        if (query.length() == 0) {
                            AMC.addAll(GetAMCBse.AMC);
                        }
                        else {
                            for (int i = 0; i < GetAMCBse.AMC.size(); i++) {
                                if (GetAMCBse.AMC.get(i).toLowerCase().contains(query)) {
                                    AMC.add(GetAMCBse.AMC.get(i));
                                }
                            }
                        }
                    }
                    else {
                        if (query.length() == 0) {
                            AMC.addAll(GetAMCBalUnitBse.AMC);
                        }
                        else {
                            for (int i = 0; i < GetAMCBalUnitBse.AMC.size(); i++) {
                                if (GetAMCBalUnitBse.AMC.get(i).toLowerCase().contains(query)) {
                                    AMC.add(GetAMCBalUnitBse.AMC.get(i));
                                }
                            }
                        }
                    }
                }
                else if (From.equalsIgnoreCase("Switch") || From.equalsIgnoreCase("Redemption")) {
                    if (query.length() == 0) {
                        AMC.addAll(GetAMCBalUnitBse.AMC);
                    }
                    else {
                        for (int i = 0; i < GetAMCBalUnitBse.AMC.size(); i++) {
                            if (GetAMCBalUnitBse.AMC.get(i).toLowerCase().contains(query)) {
                                AMC.add(GetAMCBalUnitBse.AMC.get(i));
                            }
                        }
                    }
                }

                // The adapter rebinds every row, so click positions and the hidden divider follow
                // the new list.
                adp.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //set our layout to alert dialog
        alertDialog.setView(layout, 0,0, 0, 0);
        //display the dialog
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }

    /**
     * Reads the enclosing dialog's AMC list directly, so the count and row text always reflect the
     * latest filter.
     */
    class MemberCodeAdapter extends RecyclerView.Adapter<MemberCodeAdapter.MyViewHolder> {

        public MemberCodeAdapter() {
        }

        @Override
        public MemberCodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_list, parent, false);
            return new MemberCodeAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MemberCodeAdapter.MyViewHolder holder, final int position) {
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            holder.Name.setText(AMC.get(position));

            // With three rows, only position 2 hides its divider.
            if (position == AMC.size() - 1){
                holder.Divider.setVisibility(View.GONE);
            }
            else {
                holder.Divider.setVisibility(View.VISIBLE);
            }

            // The position captured here stays valid because each change to the list is followed
            // by a full rebind.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (From.equalsIgnoreCase("Purchase")) {
                        // The check ignores case, so tapping the AMC already shown only closes the
                        // dialog and keeps the fields below.
                        if (!AMC.get(position).equalsIgnoreCase(Purchase.amc_name.getText().toString())) {
                            Purchase.amc_name.setText(AMC.get(position));

                            if (Purchase.PurchaseType.equalsIgnoreCase("Fresh") ||
                                    (Purchase.PurchaseType.equalsIgnoreCase("Additional") &&
                                            Purchase.SchemeTypeVal.equals("All"))) {
                                // GetSchemeBse takes only the AMC name. The balance-unit lookup
                                // also gets the client codes currently held on the Purchase
                                // screen.
                                new GetSchemeBse(ac).execute(AMC.get(position));
                            }
                            else {
                                new GetSchemeBalUnitBse(ac).execute(Purchase.ClientCode, Purchase.ClientBSECode, AMC.get(position));
                            }

                            // Fund, transaction mode, folio and amount belonged to the old AMC's
                            // schemes, so they are reset along with FundCode.
                            Purchase.FundCode = "";
                            Purchase.fund_name.setText("");
                            Purchase.txn_mode.setText("");
                            Purchase.Folio.setText("");
                            Purchase.Amount.setText("");
                            Purchase.AmountDisplay.setVisibility(View.GONE);
                        }
                    }
                    else if (From.equalsIgnoreCase("Switch")) {
                        if (!AMC.get(position).equalsIgnoreCase(Switch.amc_name.getText().toString())) {
                            Switch.amc_name.setText(AMC.get(position));
                            new GetSchemeBalUnitBse(ac).execute(Switch.ClientCode, Switch.ClientBSECode, AMC.get(position));

                            // Switch also clears the destination fund fields and the unit count,
                            // because they hang off the old source fund.
                            Switch.FundCode = "";
                            Switch.fund_name.setText("");
                            Switch.to_fund_type.setText("");
                            Switch.to_fund_name.setText("");
                            Switch.txn_mode.setText("");
                            Switch.Folio.setText("");
                            Switch.Amount.setText("");
                            Switch.Unit.setText("");
                        }
                    }
                    else if (From.equalsIgnoreCase("Redemption")) {
                        if (!AMC.get(position).equalsIgnoreCase(Redemption.amc_name.getText().toString())) {
                            Redemption.amc_name.setText(AMC.get(position));
                            new GetSchemeBalUnitBse(ac).execute(Redemption.ClientCode, Redemption.ClientBSECode, AMC.get(position));

                            Redemption.FundCode = "";
                            Redemption.fund_name.setText("");
                            Redemption.txn_mode.setText("");
                            Redemption.Folio.setText("");
                            Redemption.Amount.setText("");
                            Redemption.Unit.setText("");
                        }
                    }

                    // Runs for every tap, whether or not anything changed.
                    alertDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return AMC.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout ll;
            private AppCompatTextView Name;
            private View Divider;

            public MyViewHolder(View view) {
                super(view);
                ll = view.findViewById(R.id.ll);
                Name = view.findViewById(R.id.Name);
                Divider = view.findViewById(R.id.Divider);
            }
        }
    }
}
