/*
 * Shows a searchable dialog of BSE clients taken from GetClientOfBse.getClientOfBseModel,
 * displaying each client's AppName1. Searching matches either the client code or the name. Tapping
 * a client whose code differs from the screen's current ClientBSECode stores the name and code on
 * the Purchase, Switch or Redemption screen and starts the next lookup. Purchase fetches an AMC
 * list (the full one for Fresh, the balance-unit one otherwise), while Switch and Redemption call
 * GetBSEBALUNITDATA. The AMC field and everything below it are then cleared, and every tap closes
 * the dialog.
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
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetBSEBALUNITDATA;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetClientOfBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetClientOfBseModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class ClientBSEDialog {
    private Activity ac;
    private RecyclerView List;
    private AppCompatEditText Search;
    private String From;
    private AlertDialog alertDialog;
    /**
     * Filtered copy shown by the adapter. Entries are shared with the static list, not cloned.
     */
    private ArrayList<GetClientOfBseModel> getClientOfBseModel = new ArrayList<>();

    public ClientBSEDialog(Activity ac, String From) {
        this.ac = ac;
        this.From = From;

        alertDialog = new AlertDialog.Builder(ac).create();

        //XML File
        View layout = View.inflate(ac, R.layout.dialog_list, null);

        Search = layout.findViewById(R.id.Search);
        List = layout.findViewById(R.id.List);

        List.setLayoutManager(new LinearLayoutManager(ac));

        getClientOfBseModel.clear();
        // Unlike AMCDialog, the source does not depend on From, so every screen sees the same
        // clients.
        getClientOfBseModel.addAll(GetClientOfBse.getClientOfBseModel);

        getEuINNumBSEModelAdapter adp = new getEuINNumBSEModelAdapter();
        List.setAdapter(adp);

        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getClientOfBseModel.clear();

                String query = Search.getText().toString().toLowerCase();

                // An empty query restores every client, and each keystroke rebuilds the list from
                // the full source.
                if (query.length() == 0) {
                    getClientOfBseModel.addAll(GetClientOfBse.getClientOfBseModel);
                }
                else {
                    for (int i = 0; i < GetClientOfBse.getClientOfBseModel.size(); i++) {
                        // A client can match on its code alone, e.g. query "12" keeps a client
                        // with code "C12". Rows show only AppName1, so the matched text may not be
                        // visible in the row.
                        if (GetClientOfBse.getClientOfBseModel.get(i).getClientCode().toLowerCase().contains(query) ||
                                GetClientOfBse.getClientOfBseModel.get(i).getAppName1().toLowerCase().contains(query)) {
                            getClientOfBseModel.add(GetClientOfBse.getClientOfBseModel.get(i));
                        }
                    }
                }

                adp.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        //set our layout to alert dialog
        alertDialog.setView(layout, 0,0, 0, 0);
        //display the dialog
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        alertDialog.show();
    }

    /**
     * Reads the enclosing filtered list directly, so the row count and text follow each search.
     */
    class getEuINNumBSEModelAdapter extends RecyclerView.Adapter<getEuINNumBSEModelAdapter.MyViewHolder> {

        public getEuINNumBSEModelAdapter() {
        }

        @Override
        public getEuINNumBSEModelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_list, parent, false);
            return new getEuINNumBSEModelAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final getEuINNumBSEModelAdapter.MyViewHolder holder, final int position) {
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            holder.Name.setText(getClientOfBseModel.get(position).getAppName1());

            // Hides the divider under the last row only.
            if (position == getClientOfBseModel.size() - 1){
                holder.Divider.setVisibility(View.GONE);
            }
            else {
                holder.Divider.setVisibility(View.VISIBLE);
            }

            // The position captured here matches the current list because each filter change
            // triggers a full rebind.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (From.equalsIgnoreCase("Purchase")) {
                        // Clients are compared by code, ignoring case, against the code already
                        // held on the screen. Picking the same client again keeps all fields and
                        // only closes the dialog.
                        if (!getClientOfBseModel.get(position).getClientCode().equalsIgnoreCase(Purchase.ClientBSECode)) {
                            Purchase.client_bse.setText(getClientOfBseModel.get(position).getAppName1());
                            Purchase.ClientBSECode = getClientOfBseModel.get(position).getClientCode();

                            // Only Fresh takes the full AMC list here. Every other purchase type,
                            // including Additional with SchemeTypeVal "All", requests the
                            // balance-unit AMC list for this client.
                            if(Purchase.PurchaseType.equalsIgnoreCase("Fresh")) {
                                new GetAMCBse(ac).execute();
                            } else {
                                new GetAMCBalUnitBse(ac).execute(Purchase.ClientCode, Purchase.ClientBSECode);
                            }

                            // The AMC and the fields below it came from the previous client, so
                            // they are blanked before the new data arrives.
                            Purchase.amc_name.setText("");
                            Purchase.FundCode = "";
                            Purchase.fund_name.setText("");
                            Purchase.txn_mode.setText("");
                            Purchase.Folio.setText("");
                            Purchase.Amount.setText("");
                            Purchase.AmountDisplay.setVisibility(View.GONE);
                        }
                    }
                    else if (From.equalsIgnoreCase("Switch")) {
                        if (!getClientOfBseModel.get(position).getClientCode().equalsIgnoreCase(Switch.ClientBSECode)) {
                            Switch.client_bse.setText(getClientOfBseModel.get(position).getAppName1());
                            Switch.ClientBSECode = getClientOfBseModel.get(position).getClientCode();

                            // Switch and Redemption load the client's balance-unit data instead of
                            // an AMC list. Passing From lets that task know which screen asked.
                            new GetBSEBALUNITDATA(ac).execute(Switch.ClientCode , Switch.ClientBSECode, From);//ClientCode , ClientBSECode , From

                            Switch.amc_name.setText("");
                            Switch.FundCode = "";
                            Switch.fund_name.setText("");
                            // The Switch screen also resets the destination fund fields and units,
                            // which Purchase does not have.
                            Switch.to_fund_type.setText("");
                            Switch.to_fund_name.setText("");
                            Switch.txn_mode.setText("");
                            Switch.Folio.setText("");
                            Switch.Amount.setText("");
                            Switch.Unit.setText("");
                        }
                    }
                    else if (From.equalsIgnoreCase("Redemption")) {
                        if (!getClientOfBseModel.get(position).getClientCode().equalsIgnoreCase(Redemption.ClientBSECode)) {
                            Redemption.client_bse.setText(getClientOfBseModel.get(position).getAppName1());
                            Redemption.ClientBSECode = getClientOfBseModel.get(position).getClientCode();

                            new GetBSEBALUNITDATA(ac).execute(Redemption.ClientCode , Redemption.ClientBSECode, From);//ClientCode , ClientBSECode , From

                            Redemption.amc_name.setText("");
                            Redemption.FundCode = "";
                            Redemption.fund_name.setText("");
                            Redemption.txn_mode.setText("");
                            Redemption.Folio.setText("");
                            Redemption.Amount.setText("");
                            Redemption.Unit.setText("");
                        }
                    }

                    // Closes the dialog after every tap, including one that selected the same
                    // client.
                    alertDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return getClientOfBseModel.size();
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
