/*
 * Shows a searchable pick list of EUIN entries and writes the chosen one into the Purchase, Switch
 * or Redemption screen named by From. Rows come from the static list on GetEuINNumBSE and are
 * copied into a local list, which the search box rebuilds on each edit and the adapter shows by
 * holder name. A tap that changes the screen's EuINNum stores the new number, starts
 * GetAccountForOrderBSE with the screen's member id and blanks the client and every field after
 * it. ClientDialog reads its rows from the static list of that same GetAccountForOrderBSE class.
 * The dialog closes after any tap.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetAccountForOrderBSE;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetEuINNumBSE;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetEuINNumBSEModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class EUINNumberDialog {
    private AlertDialog alertDialog;
    private Activity ac;
    private AppCompatEditText Search;
    private RecyclerView List;
    /**
     * Matched ignoring case against the three screen names on a tap; an unmatched value leaves
     * every screen untouched and only dismisses.
     */
    private String From;
    /**
     * Filtered view over GetEuINNumBSE.getEuINNumBSEModel holding the same element references.
     * Adapter positions index into this list, not into the source.
     */
    private ArrayList<GetEuINNumBSEModel> getEuINNumBSEModel = new ArrayList<>();

    public EUINNumberDialog(Activity ac, String From) {
        this.ac = ac;
        this.From = From;
        alertDialog = new AlertDialog.Builder(ac).create();
        View v = View.inflate(ac, R.layout.dialog_list, null);
        Search = v.findViewById(R.id.Search);
        List = v.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(ac));
        // Filled with every source row so the full list appears before any search.
        getEuINNumBSEModel.clear();
        getEuINNumBSEModel.addAll(GetEuINNumBSE.getEuINNumBSEModel);
        getEuINNumBSEModelAdapter adp = new getEuINNumBSEModelAdapter();
        List.setAdapter(adp);
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit starts again from the complete source, so removing characters widens
                // the result again.
                getEuINNumBSEModel.clear();
                String query = Search.getText().toString().toLowerCase();
                // A blank query shows every row in source order.
                if (query.length() == 0) {
                    getEuINNumBSEModel.addAll(GetEuINNumBSE.getEuINNumBSEModel);
                } else {
                    // Keeps a row when the lowercased query appears in either the lowercased
                    // number or the lowercased holder name, so "sm" matches a holder named
                    // "Smith".
                    for (int i = 0; i < GetEuINNumBSE.getEuINNumBSEModel.size(); i++) {
                        if (GetEuINNumBSE.getEuINNumBSEModel.get(i).getEUINNo().toLowerCase().contains(query)
                                || GetEuINNumBSE.getEuINNumBSEModel.get(i).getEUINHOLDER().toLowerCase().contains(query))
                            getEuINNumBSEModel.add(GetEuINNumBSE.getEuINNumBSEModel.get(i));
                    }
                }
                // The result can differ anywhere, so the adapter redraws the whole list.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // No spacing around the custom view on any side.
        alertDialog.setView(v, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        // The dialog appears as soon as the object is constructed, and no separate show call
        // exists.
        alertDialog.show();
    }

    class getEuINNumBSEModelAdapter extends RecyclerView.Adapter<getEuINNumBSEModelAdapter.MyViewHolder> {

        @NonNull
        @Override
        public getEuINNumBSEModelAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_list, parent, false);
            return new getEuINNumBSEModelAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);
            holder.Name.setText(getEuINNumBSEModel.get(position).getEUINHOLDER());
            // Only the final row hides its divider. The explicit VISIBLE branch resets holders
            // recycled from that last position, which would otherwise keep a hidden divider.
            if (position == (getEuINNumBSEModel.size() - 1)) {
                holder.Divider.setVisibility(View.GONE);
            } else {
                holder.Divider.setVisibility(View.VISIBLE);
            }
            // The position captured here is looked up in the filtered list when the tap happens.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(From.equalsIgnoreCase("Purchase")) {
                        // Choosing the number already set on Purchase (ignoring case) skips every
                        // update, and the tap just closes the dialog.
                        if (!getEuINNumBSEModel.get(position).getEUINNo().equalsIgnoreCase(Purchase.EuINNum)) {
                            Purchase.euin_number.setText(getEuINNumBSEModel.get(position).getEUINHOLDER());
                            Purchase.EuINNum = getEuINNumBSEModel.get(position).getEUINNo();
                            // Starts loading accounts for this member id after the new EuINNum is
                            // stored.
                            new GetAccountForOrderBSE(ac).execute(Purchase.memberid_of_bse.getText().toString());
                            // Clearing ClientCode means ClientDialog's same-client check no longer
                            // matches the old client, so the next client pick always counts as a
                            // change and reloads its details.
                            Purchase.ClientCode = "";
                            Purchase.client.setText("");
                            Purchase.ClientBSECode = "";
                            Purchase.client_bse.setText("");
                            Purchase.amc_name.setText("");
                            Purchase.FundCode = "";
                            Purchase.fund_name.setText("");
                            Purchase.txn_mode.setText("");
                            Purchase.Folio.setText("");
                            Purchase.Amount.setText("");
                            // Purchase is the only screen that also hides AmountDisplay here.
                            Purchase.AmountDisplay.setVisibility(View.GONE);
                        }
                    }else if(From.equalsIgnoreCase("Switch")){
                        // Same sequence for Switch, which also blanks the target fund type, target
                        // fund name and Unit.
                        if (!getEuINNumBSEModel.get(position).getEUINNo().equalsIgnoreCase(Switch.EuINNum)) {
                            Switch.euin_number.setText(getEuINNumBSEModel.get(position).getEUINHOLDER());
                            Switch.EuINNum = getEuINNumBSEModel.get(position).getEUINNo();
                            new GetAccountForOrderBSE(ac).execute(Switch.memberid_of_bse.getText().toString());
                            Switch.ClientCode = "";
                            Switch.client.setText("");
                            Switch.ClientBSECode = "";
                            Switch.client_bse.setText("");
                            Switch.amc_name.setText("");
                            Switch.FundCode = "";
                            Switch.fund_name.setText("");
                            Switch. to_fund_type.setText("");
                            Switch. to_fund_name.setText("");
                            Switch.txn_mode.setText("");
                            Switch.Folio.setText("");
                            Switch.Amount.setText("");
                            Switch.Unit.setText("");
                        }
                    }else if(From.equalsIgnoreCase("Redemption")){
                        // Same sequence for Redemption, which clears Unit rather than hiding an
                        // amount display.
                        if (!getEuINNumBSEModel.get(position).getEUINNo().equalsIgnoreCase(Redemption.EuINNum)) {
                            Redemption.euin_number.setText(getEuINNumBSEModel.get(position).getEUINHOLDER());
                            Redemption.EuINNum = getEuINNumBSEModel.get(position).getEUINNo();
                            new GetAccountForOrderBSE(ac).execute(Redemption.memberid_of_bse.getText().toString());
                            Redemption.ClientCode = "";
                            Redemption.client.setText("");
                            Redemption.ClientBSECode = "";
                            Redemption.client_bse.setText("");
                            Redemption.amc_name.setText("");
                            Redemption.FundCode = "";
                            Redemption.fund_name.setText("");
                            Redemption.txn_mode.setText("");
                            Redemption.Folio.setText("");
                            Redemption.Amount.setText("");
                            Redemption.Unit.setText("");
                        }
                    }
                    // Runs on every tap, whether or not the screen was changed.
                    alertDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return getEuINNumBSEModel.size();
        }

        /**
         * Caches the tappable row container, the holder-name text and the divider for reuse across
         * rows.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll;
            private AppCompatTextView Name;
            private View Divider;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ll = itemView.findViewById(R.id.ll);
                Name = itemView.findViewById(R.id.Name);
                Divider = itemView.findViewById(R.id.Divider);
            }
        }
    }
}
