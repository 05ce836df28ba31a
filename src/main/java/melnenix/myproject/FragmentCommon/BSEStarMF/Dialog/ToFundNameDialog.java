/*
 * Shows a searchable dialog of schemes from GetSchemeBse.getSchemeBse for picking the target fund
 * of a switch. Typing filters by scheme code or name, while rows show only the name. Tapping a
 * scheme other than the current one sets Switch.to_fund_name and Switch.ToFundCode, starts
 * GetFolioBse, and clears the fields that depended on the old choice. The constructor shows the
 * dialog at once, and the filtered list is shared between the watcher and the adapter.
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

import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetFolioBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetSchemeBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetSchemeBseModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class ToFundNameDialog {
    private RecyclerView List;
    private AppCompatEditText Search;
    private Activity ac;
    private AlertDialog alertDialog;
    private String From;
    /**
     * Filtered copy the adapter reads by position. The source list is only read.
     */
    private ArrayList<GetSchemeBseModel> getSchemeBse = new ArrayList<>();
    public ToFundNameDialog(final Activity ac, final String From) {
        this.ac = ac;
        this.From = From;

        alertDialog = new AlertDialog.Builder(ac).create();
        final View view = View.inflate(ac, R.layout.dialog_list, null);
        Search = view.findViewById(R.id.Search);
        List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(ac));
        getSchemeBse.clear();
        // Starts with every scheme so the full list shows before any typing.
        getSchemeBse.addAll(GetSchemeBse.getSchemeBse);
        final MemberCodeAdapter adp = new MemberCodeAdapter();
        List.setAdapter(adp);
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getSchemeBse.clear();
                String query = Search.getText().toString().toLowerCase();
                if(query.length() == 0){
                    getSchemeBse.addAll(GetSchemeBse.getSchemeBse);
                }else {
                    for(int x=0;x<GetSchemeBse.getSchemeBse.size();x++){
                        // A row matches if the lowercased query is inside either the code or the
                        // name. For example, "gold" keeps a scheme whose name holds "Gold" even
                        // when its code does not.
                        if(GetSchemeBse.getSchemeBse.get(x).getSCHEME_CODE().toLowerCase().contains(query) || GetSchemeBse.getSchemeBse.get(x).getSCHEME_NAME().toLowerCase().contains(query)){
                            getSchemeBse.add(GetSchemeBse.getSchemeBse.get(x));
                        }
                    }
                }
                // Refreshes the whole list because its contents were replaced in place.
                adp.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }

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

            // Only the name is shown, though the code is searchable too.
            holder.Name.setText(getSchemeBse.get(position).getSCHEME_NAME());

            // Hides the divider only under the last row. The else branch resets recycled holders.
            if(position == getSchemeBse.size() - 1){
                holder.Divider.setVisibility(View.GONE);
            }else{
                holder.Divider.setVisibility(View.VISIBLE);
            }

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "Switch" is handled, and any other From value only closes the dialog.
                    if(From.equalsIgnoreCase("Switch")) {
                        // Compares by code, ignoring case. A null ToFundCode makes
                        // equalsIgnoreCase return false, so the first pick always counts as new.
                        if (!getSchemeBse.get(position).getSCHEME_CODE().equalsIgnoreCase(Switch.ToFundCode)) {
                            Switch.to_fund_name.setText(getSchemeBse.get(position).getSCHEME_NAME());
                            Switch.ToFundCode = getSchemeBse.get(position).getSCHEME_CODE();
                            // Passes the source FundCode, not ToFundCode, along with the client
                            // codes, the AMC text and From.
                            new GetFolioBse(ac).execute(Switch.ClientCode, Switch.ClientBSECode, Switch.amc_name.getText().toString(), Switch.FundCode, From);

                            // Clears transaction mode, folio, amount and units because they
                            // belonged to the earlier target scheme.
                            Switch.txn_mode.setText("");
                            Switch.Folio.setText("");
                            Switch.Amount.setText("");
                            Switch.Unit.setText("");
                        }
                    }
                    // Closes the dialog on every tap, changed or not.
                    alertDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return getSchemeBse.size();
        }
    }
}
