/*
 * Shows a searchable pick list of client accounts and writes the chosen one into the Purchase,
 * Switch or Redemption screen named by the From argument. The constructor copies the static rows
 * of GetAccountForOrderBSE into a local list, binds the adapter to that list and shows the dialog
 * at once, so callers only need to construct it. Typing in the search box rebuilds the local list
 * from the static source and refreshes the adapter. A row tap updates the target screen's static
 * fields, starts GetClientOfBse for the new client and closes the dialog.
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
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetClientOfBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetAccountForOrderBSEModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class ClientDialog {
    private AlertDialog alertDialog;
    private Activity ac;
    private AppCompatEditText Search;
    private RecyclerView List;
    /**
     * Screen name compared ignoring case with "Purchase", "Switch" and "Redemption" when a row is
     * tapped; any other value makes a tap do nothing but close the dialog.
     */
    private String From;
    /**
     * Rows currently shown, which is a filtered copy whose elements are shared with
     * GetAccountForOrderBSE.getAccountForOrderBSEModel. The search only changes this copy and
     * never the source, and the adapter reads every position from this list.
     */
    private ArrayList<GetAccountForOrderBSEModel> getAccountForOrderBSEModel = new ArrayList<>();

    public ClientDialog(Activity ac, String From) {
        this.ac = ac;
        this.From = From;
        alertDialog = new AlertDialog.Builder(ac).create();
        View v = View.inflate(ac, R.layout.dialog_list, null);
        Search = v.findViewById(R.id.Search);
        List = v.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(ac));
        // Starts with every source row so the list is full before anything is typed.
        getAccountForOrderBSEModel.clear();
        getAccountForOrderBSEModel.addAll(GetAccountForOrderBSE.getAccountForOrderBSEModel);
        getEuINNumBSEModelAdapter adp = new getEuINNumBSEModelAdapter();
        List.setAdapter(adp);
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter rebuilds from the full source on each edit instead of narrowing the
                // current result, so deleting characters brings rows back.
                getAccountForOrderBSEModel.clear();
                String query = Search.getText().toString().toLowerCase();
                // An empty query restores all rows in source order.
                if (query.length() == 0) {
                    getAccountForOrderBSEModel.addAll(GetAccountForOrderBSE.getAccountForOrderBSEModel);
                } else {
                    // Case-insensitive substring match on either the code or the name: the query
                    // "ab" keeps a row named "Abc Ltd" because both sides are lowercased before
                    // comparing.
                    for (int i = 0; i < GetAccountForOrderBSE.getAccountForOrderBSEModel.size(); i++) {
                        if (GetAccountForOrderBSE.getAccountForOrderBSEModel.get(i).getPRT_CD().toLowerCase().contains(query)
                                || GetAccountForOrderBSE.getAccountForOrderBSEModel.get(i).getPRT_NM().toLowerCase().contains(query))
                            getAccountForOrderBSEModel.add(GetAccountForOrderBSE.getAccountForOrderBSEModel.get(i));
                    }
                }
                // Any number of rows may have changed, so the whole list is refreshed rather than
                // single items.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Zero spacing on all four sides so the inflated layout fills the dialog frame.
        alertDialog.setView(v, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        // Shown from the constructor, so creating the object is enough to display it.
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
            holder.Name.setText(getAccountForOrderBSEModel.get(position).getPRT_NM());
            // Hides the divider under the last row only; with three rows, positions 0 and 1 keep
            // it and position 2 loses it. The else branch is needed because a recycled holder may
            // arrive with its divider already hidden.
            if (position == (getAccountForOrderBSEModel.size() - 1)) {
                holder.Divider.setVisibility(View.GONE);
            } else {
                holder.Divider.setVisibility(View.VISIBLE);
            }
            // The listener captures the bound position and reads that row from the current
            // filtered list at tap time.
            holder.ll.setOnClickListener(v -> {
                if(From.equalsIgnoreCase("Purchase")) {
                    // Picking the client already chosen on Purchase (codes compared ignoring case)
                    // changes nothing and only closes the dialog.
                    if (!getAccountForOrderBSEModel.get(position).getPRT_CD().equalsIgnoreCase(Purchase.ClientCode)) {
                        Purchase.client.setText(getAccountForOrderBSEModel.get(position).getPRT_NM());
                        Purchase.ClientCode = getAccountForOrderBSEModel.get(position).getPRT_CD();
                        // ClientCode is stored before this call, and the member id is taken from
                        // the Purchase screen's text. The lines after it blank the BSE client,
                        // AMC, fund, mode, folio and amount so nothing chosen for the previous
                        // client remains.
                        new GetClientOfBse(ac).execute(Purchase.memberid_of_bse.getText().toString(), getAccountForOrderBSEModel.get(position).getPRT_CD());
                        Purchase.ClientBSECode = "";
                        Purchase.client_bse.setText("");
                        Purchase.amc_name.setText("");
                        Purchase.FundCode = "";
                        Purchase.fund_name.setText("");
                        Purchase.txn_mode.setText("");
                        Purchase.Folio.setText("");
                        Purchase.Amount.setText("");
                        // Of the three screens, only Purchase also hides AmountDisplay.
                        Purchase.AmountDisplay.setVisibility(View.GONE);
                    }
                }else if(From.equalsIgnoreCase("Switch")){
                    // Same flow as Purchase, but Switch also clears the target fund type and name
                    // and the Unit field.
                    if (!getAccountForOrderBSEModel.get(position).getPRT_CD().equalsIgnoreCase(Switch.ClientCode)) {
                        Switch.client.setText(getAccountForOrderBSEModel.get(position).getPRT_NM());
                        Switch.ClientCode = getAccountForOrderBSEModel.get(position).getPRT_CD();
                        new GetClientOfBse(ac).execute(Switch.memberid_of_bse.getText().toString(), getAccountForOrderBSEModel.get(position).getPRT_CD());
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
                    // Same flow again, where Redemption clears Unit instead of hiding an amount
                    // display.
                    if (!getAccountForOrderBSEModel.get(position).getPRT_CD().equalsIgnoreCase(Redemption.ClientCode)) {
                        Redemption.client.setText(getAccountForOrderBSEModel.get(position).getPRT_NM());
                        Redemption.ClientCode = getAccountForOrderBSEModel.get(position).getPRT_CD();
                        new GetClientOfBse(ac).execute(Redemption.memberid_of_bse.getText().toString(), getAccountForOrderBSEModel.get(position).getPRT_CD());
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
                // Runs on every tap, whether or not any field changed.
                alertDialog.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return getAccountForOrderBSEModel.size();
        }

        /**
         * Holds the row container that receives the tap, the name text and the divider below it.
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
