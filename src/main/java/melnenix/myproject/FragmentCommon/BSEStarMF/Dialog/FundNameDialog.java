/*
 * Shows a searchable pop-up list of mutual-fund schemes and records the picked scheme on the
 * Purchase, Switch or Redemption screen. The source list depends on From and, for Purchase, on its
 * purchase type and scheme type. A Fresh purchase, or an Additional one with scheme type "All",
 * uses GetSchemeBse's full scheme list; every other case uses GetSchemeBalUnitBse's list. The
 * search listener repeats that same source choice, so filtering never mixes lists. A tap that
 * picks a different scheme stores its name and code, and starts a follow-up request: folios for
 * Purchase and Redemption, GetSchemeBse for Switch. It then clears the fields that depended on the
 * old scheme.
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

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetBSEBALUNITDATA;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetFolioBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBalUnitBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetBSEBALUNITDATAModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetSchemeBseModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class FundNameDialog {
    private AlertDialog alertDialog;
    private Activity ac;
    private RecyclerView List;
    private AppCompatEditText Search;
    private String From;
    /**
     * Rows currently shown, filled from one of the two static scheme lists. The adapter reads only
     * this list.
     */
    private ArrayList<GetSchemeBseModel> getSchemeBse = new ArrayList<>();

    public FundNameDialog(Activity ac, String From) {
        this.ac = ac;
        this.From = From;

        alertDialog = new AlertDialog.Builder(ac).create();
        View view = View.inflate(ac, R.layout.dialog_list, null);
        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(ac));

        getSchemeBse.clear();
        // PurchaseType is compared ignoring case, but SchemeTypeVal must equal "All" exactly. A
        // From value that matches no branch leaves the list empty.
        if (From.equalsIgnoreCase("Purchase")) {
            if (Purchase.PurchaseType.equalsIgnoreCase("Fresh")
                    || (Purchase.PurchaseType.equalsIgnoreCase("Additional") && Purchase.SchemeTypeVal.equals("All"))) {
                getSchemeBse.addAll(GetSchemeBse.getSchemeBse);
            } else {
                getSchemeBse.addAll(GetSchemeBalUnitBse.getSchemeBse);
            }
        } else if (From.equalsIgnoreCase("Switch") || From.equalsIgnoreCase("Redemption")) {
            getSchemeBse.addAll(GetSchemeBalUnitBse.getSchemeBse);
        }
        MemberCodeAdapter adp = new MemberCodeAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuild from the same source chosen in the constructor. A scheme is kept when
                // its code or its name contains the lowercased text.
                getSchemeBse.clear();
                String charText = Search.getText().toString().toLowerCase();
                if (From.equalsIgnoreCase("Purchase")) {
                    if (Purchase.PurchaseType.equalsIgnoreCase("Fresh")
                            || (Purchase.PurchaseType.equalsIgnoreCase("Additional") && Purchase.SchemeTypeVal.equals("All"))) {
                        if (charText.length() == 0) {
                            getSchemeBse.addAll(GetSchemeBse.getSchemeBse);
                        } else {
                            for (int j = 0; j < GetSchemeBse.getSchemeBse.size(); j++) {
                                // For example, typing "equity" keeps any scheme whose name
                                // contains "Equity", and typing part of a scheme code keeps
                                // schemes by code even though rows display only names.
                                if (GetSchemeBse.getSchemeBse.get(j).getSCHEME_CODE().toLowerCase().contains(charText) || GetSchemeBse.getSchemeBse.get(j).getSCHEME_NAME().toLowerCase().contains(charText)) {
                                    getSchemeBse.add(GetSchemeBse.getSchemeBse.get(j));
                                }
                            }
                        }
                    } else {
                        if (charText.length() == 0) {
                            getSchemeBse.addAll(GetSchemeBalUnitBse.getSchemeBse);
                        } else {
                            for (int j = 0; j < GetSchemeBalUnitBse.getSchemeBse.size(); j++) {
                                if (GetSchemeBalUnitBse.getSchemeBse.get(j).getSCHEME_CODE().toLowerCase().contains(charText) || GetSchemeBalUnitBse.getSchemeBse.get(j).getSCHEME_NAME().toLowerCase().contains(charText)) {
                                    getSchemeBse.add(GetSchemeBalUnitBse.getSchemeBse.get(j));
                                }
                            }
                        }
                    }
                } else if (From.equalsIgnoreCase("Switch") || From.equalsIgnoreCase("Redemption")) {
                    if (charText.length() == 0) {
                        getSchemeBse.addAll(GetSchemeBalUnitBse.getSchemeBse);
                    } else {
                        for (int j = 0; j < GetSchemeBalUnitBse.getSchemeBse.size(); j++) {
                            if (GetSchemeBalUnitBse.getSchemeBse.get(j).getSCHEME_CODE().toLowerCase().contains(charText) || GetSchemeBalUnitBse.getSchemeBse.get(j).getSCHEME_NAME().toLowerCase().contains(charText)) {
                                getSchemeBse.add(GetSchemeBalUnitBse.getSchemeBse.get(j));
                            }
                        }
                    }
                }
                // A full refresh is needed because the list was replaced wholesale.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        alertDialog.setView(view, 0, 0, 0, 0);
        // The animation is set on the window before show() so that it applies to the opening.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }

    class MemberCodeAdapter extends RecyclerView.Adapter<MemberCodeAdapter.MyViewHolder> {

        @Override
        public MemberCodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_list, parent, false);
            return new MemberCodeAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MemberCodeAdapter.MyViewHolder holder, final int position) {
            // Each row's views take their adapter position as their view id.
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            // Only the name is shown, though search also matches the code.
            holder.Name.setText(getSchemeBse.get(position).getSCHEME_NAME());

            // Hides the divider only under the last row.
            if (position == (getSchemeBse.size() - 1)) {
                holder.Divider.setVisibility(View.GONE);
            } else {
                holder.Divider.setVisibility(View.VISIBLE);
            }

            // The position is captured at bind time. Each filter change rebinds all rows, so it
            // indexes the current filtered list.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (From.equalsIgnoreCase("Purchase")) {
                        // Re-picking the scheme already chosen (same code, ignoring case) changes
                        // nothing and only closes the dialog, so dependent fields keep their
                        // values.
                        if (!getSchemeBse.get(position).getSCHEME_CODE().equalsIgnoreCase(Purchase.FundCode)) {
                            Purchase.fund_name.setText(getSchemeBse.get(position).getSCHEME_NAME());
                            Purchase.FundCode = getSchemeBse.get(position).getSCHEME_CODE();
                            // Requests folios for this client, AMC and scheme, passing From as the
                            // last argument.
                            new GetFolioBse(ac).execute(Purchase.ClientCode,
                                    Purchase.ClientBSECode,
                                    Purchase.amc_name.getText().toString(),
                                    getSchemeBse.get(position).getSCHEME_CODE(),
                                    From);
                            // Transaction mode, folio and amount belonged to the previous scheme,
                            // so they are blanked and the amount display is hidden.
                            Purchase.txn_mode.setText("");
                            Purchase.Folio.setText("");
                            Purchase.Amount.setText("");
                            Purchase.AmountDisplay.setVisibility(View.GONE);
                        }
                    } else if (From.equalsIgnoreCase("Switch")) {
                        if (!getSchemeBse.get(position).getSCHEME_CODE().equalsIgnoreCase(Switch.FundCode)) {
                            Switch.fund_name.setText(getSchemeBse.get(position).getSCHEME_NAME());
                            Switch.FundCode = getSchemeBse.get(position).getSCHEME_CODE();
                            // Copies the switch quantity and amount limits from every balance
                            // record whose scheme code matches; the last match wins. If none
                            // match, the four limits keep whatever values they held before.
                            for (int i = 0; i < GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.size(); i++) {
                                GetBSEBALUNITDATAModel getBSEBALUNITDATAModel = GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.get(i);
                                if (getBSEBALUNITDATAModel.getSCHEME_CODEBSE().equalsIgnoreCase(Switch.FundCode)) {
                                    Switch.Minimum_Switch_Qty = getBSEBALUNITDATAModel.getMIN_REDEME_QTY();
                                    Switch.Maximum_Switch_Qty = getBSEBALUNITDATAModel.getMAX_REDEME_QTY();
                                    Switch.Switch_Amount_Minimum = getBSEBALUNITDATAModel.getMIN_PURCHASE();
                                    Switch.Switch_Amount_Maximum = getBSEBALUNITDATAModel.getMAX_PURCHASE();
                                }
                            }
                            // Starts GetSchemeBse with the AMC name, then blanks the target fund,
                            // transaction mode, folio, amount and unit fields tied to the old
                            // source scheme.
                            new GetSchemeBse(ac).execute(Switch.amc_name.getText().toString());
                            Switch.to_fund_type.setText("");
                            Switch.to_fund_name.setText("");
                            Switch.txn_mode.setText("");
                            Switch.Folio.setText("");
                            Switch.Amount.setText("");
                            Switch.Unit.setText("");
                        }
                    } else if (From.equalsIgnoreCase("Redemption")) {
                        if (!getSchemeBse.get(position).getSCHEME_CODE().equalsIgnoreCase(Redemption.FundCode)) {
                            Redemption.fund_name.setText(getSchemeBse.get(position).getSCHEME_NAME());
                            Redemption.FundCode = getSchemeBse.get(position).getSCHEME_CODE();
                            // Same flow as Purchase: fetch folios for the new scheme, then blank
                            // the dependent fields, which here include the unit count.
                            new GetFolioBse(ac).execute(Redemption.ClientCode,
                                    Redemption.ClientBSECode,
                                    Redemption.amc_name.getText().toString(),
                                    getSchemeBse.get(position).getSCHEME_CODE(),
                                    From);
                            Redemption.txn_mode.setText("");
                            Redemption.Folio.setText("");
                            Redemption.Amount.setText("");
                            Redemption.Unit.setText("");
                        }
                    }
                    // Runs for every tap, whether or not the scheme changed.
                    alertDialog.dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts only the filtered rows, so the list shrinks as the search narrows.
            return getSchemeBse.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll;
            private AppCompatTextView Name;
            private View Divider;

            public MyViewHolder(View v) {
                super(v);
                ll = v.findViewById(R.id.ll);
                Name = v.findViewById(R.id.Name);
                Divider = v.findViewById(R.id.Divider);
            }
        }
    }
}
