/*
 * Shows a searchable pop-up list of folio numbers and writes the chosen folio back into the
 * Purchase, Switch or Redemption screen. The constructor copies the static GetFolioBse.FOLIONO
 * list into a local list, and the search box's listener rebuilds that local list on every
 * keystroke. FOLIONOAdapter renders the local list. A tap dispatches on From: for Switch and
 * Redemption it also looks up balance units and NAV in GetBSEBALUNITDATA and fills the amount and
 * unit fields. All results go into static fields of those screen classes, so GetFolioBse.FOLIONO
 * must be filled before the dialog is built.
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

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetBSEBALUNITDATA;
import melnenix.myproject.FragmentCommon.BSEStarMF.API.GetFolioBse;
import melnenix.myproject.FragmentCommon.BSEStarMF.Model.GetBSEBALUNITDATAModel;
import melnenix.myproject.FragmentCommon.BSEStarMF.Purchase;
import melnenix.myproject.FragmentCommon.BSEStarMF.Redemption;
import melnenix.myproject.FragmentCommon.BSEStarMF.Switch;
import melnenix.myproject.R;

public class FolioNumberDialog {
    private AlertDialog alertDialog;
    /**
     * Visible rows: a filtered copy of GetFolioBse.FOLIONO. Filtering only rebuilds this list and
     * leaves the static source untouched.
     */
    private ArrayList<String> FOLIONO = new ArrayList<>();
    private AppCompatEditText Search;
    /**
     * Matched case-insensitively against "Purchase", "Switch" and "Redemption". Any other value
     * makes a tap just close the dialog.
     */
    private String From;

    public FolioNumberDialog(Activity ac, String From) {
        this.From = From;
        alertDialog = new AlertDialog.Builder(ac).create();
        View view = View.inflate(ac, R.layout.dialog_list, null);
        Search = view.findViewById(R.id.Search);
        RecyclerView List = view.findViewById(R.id.List);
        List.setLayoutManager(new LinearLayoutManager(ac));
        // Start with every folio, so an empty search shows the full list.
        FOLIONO.clear();
        FOLIONO.addAll(GetFolioBse.FOLIONO);
        FOLIONOAdapter adp = new FOLIONOAdapter();
        List.setAdapter(adp);
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke rebuilds the list from the full source, using the box's current
                // text lowercased. For example, "12" keeps "A123" and "9120" but drops "4567".
                // Clearing the box restores every folio.
                FOLIONO.clear();
                String charText = Search.getText().toString().toLowerCase();
                if (charText.length() == 0) {
                    FOLIONO.addAll(GetFolioBse.FOLIONO);
                } else {
                    for (int j = 0; j < GetFolioBse.FOLIONO.size(); j++) {
                        if (GetFolioBse.FOLIONO.get(j).toLowerCase().contains(charText)) {
                            FOLIONO.add(GetFolioBse.FOLIONO.get(j));
                        }
                    }
                }
                // A full refresh is needed because the list contents were replaced wholesale.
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

    class FOLIONOAdapter extends RecyclerView.Adapter<FOLIONOAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_list, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Each row's views take their adapter position as their view id.
            holder.ll.setId(position);
            holder.Name.setId(position);
            holder.Divider.setId(position);

            holder.Name.setText(FOLIONO.get(position));

            // Hides the divider only under the last row, so rows are separated but nothing trails
            // the list.
            if (position == (FOLIONO.size() - 1)) {
                holder.Divider.setVisibility(View.GONE);
            } else {
                holder.Divider.setVisibility(View.VISIBLE);
            }

            // The listener captures the position at bind time. The filter's notifyDataSetChanged
            // rebinds every row, so the position keeps pointing into the current filtered list.
            holder.ll.setOnClickListener(view -> {
                if (From.equalsIgnoreCase("Purchase")) {
                    Purchase.Folio.setText((FOLIONO.get(position)));
                } else if (From.equalsIgnoreCase("Switch")) {
                    Switch.Folio.setText((FOLIONO.get(position)));

                    // Reset first so a folio with no matching balance record shows zero, not the
                    // previous folio's figures.
                    Switch.BalQty = 0.0;
                    Switch.NAV = 0.0;

                    // A record matches when both its scheme code equals Switch.FundCode and its
                    // folio equals the tapped one, case-insensitively. If several match, the last
                    // one wins.
                    for (int i = 0; i < GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.size(); i++) {
                        GetBSEBALUNITDATAModel getBSEBALUNITDATAModel = GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.get(i);
                        System.err.println(Switch.FundCode);
                        if (getBSEBALUNITDATAModel.getSCHEME_CODEBSE().equalsIgnoreCase(Switch.FundCode) && getBSEBALUNITDATAModel.getFOLIONO().equalsIgnoreCase((FOLIONO.get(position)))) {
                            Switch.BalQty = getBSEBALUNITDATAModel.getBalQty();
                            Switch.NAV = getBSEBALUNITDATAModel.getNAV();
                        }
                        System.err.println(Switch.BalQty);
                        System.err.println(Switch.NAV);
                    }

                    // The value is units times NAV. It is formatted by convertDouble, its commas
                    // are stripped so parseDouble accepts it, and it is rounded to a whole number.
                    // For example, 12.5 units at NAV 40.1 gives 501.25, shown as "501".
                    Switch.Amount.setText(Math.round(Double.parseDouble(Config.convertDouble(Switch.BalQty * Switch.NAV).replace(",", "")))+"");
                    Switch.Unit.setText(Config.convertDouble(Switch.BalQty).replace(",", ""));
                } else if (From.equalsIgnoreCase("Redemption")) {
                    Redemption.Folio.setText((FOLIONO.get(position)));

                    // Same reset-and-lookup as the Switch branch, but against Redemption.FundCode.
                    Redemption.BalQty = 0.0;
                    Redemption.NAV = 0.0;

                    for (int i = 0; i < GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.size(); i++) {
                        GetBSEBALUNITDATAModel getBSEBALUNITDATAModel = GetBSEBALUNITDATA.GetBSEBALUNITDATAModel.get(i);
                        if (getBSEBALUNITDATAModel.getSCHEME_CODEBSE().equalsIgnoreCase(Redemption.FundCode) && getBSEBALUNITDATAModel.getFOLIONO().equalsIgnoreCase((FOLIONO.get(position)))) {
                            Redemption.BalQty = getBSEBALUNITDATAModel.getBalQty();
                            Redemption.NAV = getBSEBALUNITDATAModel.getNAV();
                        }
                    }

                    Redemption.Amount.setText(Math.round(Double.parseDouble(Config.convertDouble(Redemption.BalQty * Redemption.NAV).replace(",", "")))+"");
                    Redemption.Unit.setText(Config.convertDouble(Redemption.BalQty).replace(",", ""));

                }
                // Runs for every tap, including when From matches no branch.
                alertDialog.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return FOLIONO.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView Name;
            private View Divider;
            private LinearLayout ll;

            MyViewHolder(View v) {
                super(v);
                ll = v.findViewById(R.id.ll);
                Name = v.findViewById(R.id.Name);
                Divider = v.findViewById(R.id.Divider);
            }
        }
    }
}
