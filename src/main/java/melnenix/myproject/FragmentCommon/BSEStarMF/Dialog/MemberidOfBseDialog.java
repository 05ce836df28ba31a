/*
 * Shows a searchable picker dialog of broker member codes and, when one is picked, writes it into
 * the Purchase, Switch or Redemption screen chosen by From. The constructor builds and shows the
 * dialog at once, so creating an instance is all a caller does. The list starts as a copy of
 * GetMemberBse.MemberCode. The TextWatcher rebuilds that copy on each keystroke, and the adapter
 * reads it by position. When a new code is tapped, the screen's dependent fields are cleared and
 * GetEuINNumBSE is started for the new code.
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

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetEuINNumBSE;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetMemberBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class MemberidOfBseDialog {
    private RecyclerView List;
    private AppCompatEditText Search;
    private Activity ac;
    private AlertDialog alertDialog;
    private String From;
    /**
     * Filtered copy that the adapter displays. Only this list is cleared and refilled; the source
     * list GetMemberBse.MemberCode is only read.
     */
    private ArrayList<String> MemberCode = new ArrayList<>();
    public MemberidOfBseDialog(final Activity ac, final String From) {
        this.ac = ac;
        this.From = From;

        alertDialog = new AlertDialog.Builder(ac).create();
        final View view = View.inflate(ac, R.layout.dialog_list, null);
        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(ac));
        MemberCode.clear();
        // Starts with every code so the full list shows before anything is typed.
        MemberCode.addAll(GetMemberBse.MemberCode);
        final MemberCodeAdapter adp = new MemberCodeAdapter();
        List.setAdapter(adp);
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MemberCode.clear();
                // Reads the query from Search instead of s and lowercases both sides, so matching
                // ignores case. For example, "ab" matches "AB123".
                String query = Search.getText().toString().toLowerCase();
                // An empty query, such as after clearing the box, restores every code in its
                // source order.
                if(query.length() == 0){
                    MemberCode.addAll(GetMemberBse.MemberCode);
                }else {
                    for(int x=0;x<GetMemberBse.MemberCode.size();x++){
                        if(GetMemberBse.MemberCode.get(x).toLowerCase().contains(query)){
                            MemberCode.add(GetMemberBse.MemberCode.get(x));
                        }
                    }
                }
                // A full refresh is needed because the list contents were replaced in place, not
                // edited row by row.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        alertDialog.setView(view, 0, 0, 0, 0);
        // Sets the window animation before show() so the dialog opens with it.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }

    /**
     * Reads the outer MemberCode list directly, so each filter pass shows up after
     * notifyDataSetChanged.
     */
    class MemberCodeAdapter extends RecyclerView.Adapter<MemberCodeAdapter.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll;
            private AppCompatTextView Name;
            private View Divider;

            public MyViewHolder(final View itemView) {
                super(itemView);
                ll = itemView.findViewById(R.id.ll);
                Name = itemView.findViewById(R.id.Name);
                Divider = itemView.findViewById(R.id.Divider);
            }
        }

        public MemberCodeAdapter(){

        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            holder.Name.setText(MemberCode.get(position));

            // Hides the divider only under the last row. With 3 codes, row 2 hides it and rows 0
            // and 1 show it. The else branch is needed because recycled holders may carry a hidden
            // divider.
            if(position == MemberCode.size() - 1){
                holder.Divider.setVisibility(View.GONE);
            }else{
                holder.Divider.setVisibility(View.VISIBLE);
            }

            // Uses the position captured at bind time. Every filter pass rebinds the rows, so it
            // indexes the current MemberCode.
            holder.ll.setOnClickListener(v -> {
                            // From is compared ignoring case. Any value other than the three
                            // handled here only dismisses the dialog.
                            if(From.equalsIgnoreCase("Purchase")){
                                // Picking the code already shown skips the reset and the lookup,
                                // so the client and fund already chosen stay in place.
                                if(!MemberCode.get(position).equalsIgnoreCase(Purchase.memberid_of_bse.getText().toString())){
                                    Purchase.memberid_of_bse.setText(MemberCode.get(position));
                                    // The field is set before the lookup because the lookup
                                    // argument is read back from it.
                                    new GetEuINNumBSE(ac).execute(Purchase.memberid_of_bse.getText().toString());

                                    // Clears each value that belongs to the earlier member code,
                                    // both the stored code strings and the visible text, so none
                                    // carries over.
                                    Purchase.EuINNum = "";
                                    Purchase.euin_number.setText("");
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

                                    // Only the Purchase branch hides AmountDisplay.
                                    Purchase.AmountDisplay.setVisibility(View.GONE);
                                }
                            }else if(From.equalsIgnoreCase("Switch")){
                                if(!MemberCode.get(position).equalsIgnoreCase(Switch.memberid_of_bse.getText().toString())){
                                    Switch.memberid_of_bse.setText(MemberCode.get(position));
                                    new GetEuINNumBSE(ac).execute(Switch.memberid_of_bse.getText().toString());

                                    Switch.EuINNum = "";
                                    Switch.euin_number.setText("");
                                    Switch.ClientCode = "";
                                    Switch.client.setText("");
                                    Switch.ClientBSECode = "";
                                    Switch.client_bse.setText("");
                                    Switch.amc_name.setText("");
                                    Switch.FundCode = "";
                                    Switch.fund_name.setText("");
                                    // Switch also clears the target fund type and name. Switch and
                                    // Redemption clear Unit, which Purchase does not.
                                    Switch.to_fund_type.setText("");
                                    Switch.to_fund_name.setText("");
                                    Switch.txn_mode.setText("");
                                    Switch.Folio.setText("");
                                    Switch.Amount.setText("");
                                    Switch.Unit.setText("");
                                }
                            }else if(From.equalsIgnoreCase("Redemption")){
                                if(!MemberCode.get(position).equalsIgnoreCase(Redemption.memberid_of_bse.getText().toString())){
                                    Redemption.memberid_of_bse.setText(MemberCode.get(position));
                                    new GetEuINNumBSE(ac).execute(Redemption.memberid_of_bse.getText().toString());

                                    Redemption.EuINNum = "";
                                    Redemption.euin_number.setText("");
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
                            // Closes the dialog on every tap, whether or not anything changed.
                            alertDialog.dismiss();
                        });
        }

        @Override
        public int getItemCount() {
            return MemberCode.size();
        }
    }
}
