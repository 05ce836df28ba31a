/*
 * Shows ClientListModel rows with name, client code and pass, an expandable detail block, and a
 * per-client report menu. Each bind joins the non-empty address parts and shows each contact field
 * only when it has text. It hides the View icon when there is nothing to expand. Tapping the row
 * shows a non-cancelable ProgressDialog held in ClientList.progress and starts LoginDirect. The
 * Menu icon opens a bottom sheet whose buttons start one of four report tasks, passing mode "0",
 * "1" or "2" for the View, Email or Whatsapp button. Product codes read in the constructor decide
 * whether the income tax section is made visible.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Custom.FiscalDate;
import melnenix.myproject.FragmentAdmin.ClientList;
import melnenix.myproject.Model.ClientListModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.GetDetailReport;
import melnenix.myproject.Webservice.GetFolioSummary;
import melnenix.myproject.Webservice.GetIncomeTaxReport;
import melnenix.myproject.Webservice.GetLTSTReport;
import melnenix.myproject.Webservice.LoginDirect;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.MyViewHolder> {

    private ArrayList<ClientListModel> clientListModel;
    private Activity ac;
    private SharedPreferences pref;
    private int flag;
    /**
     * Product codes split on commas but not trimmed. An unset preference gives one empty element,
     * so the product loop runs once and matches nothing.
     */
    private String UserProduct[];

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll;
        private LinearLayout ClientName_layout, detailLayout;
        private AppCompatTextView ClientName_txt, UserId_txt, Password_txt;
        private AppCompatTextView address_txt, mobile_txt, email_txt, pan_txt, DOB_txt;
        private ImageView share, View, Menu;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.ll);
            ClientName_layout = itemView.findViewById(R.id.ClientName_layout);
            detailLayout = itemView.findViewById(R.id.detailLayout);
            ClientName_txt = itemView.findViewById(R.id.ClientName);
            UserId_txt = itemView.findViewById(R.id.UserId);
            Password_txt = itemView.findViewById(R.id.Password);
            address_txt = itemView.findViewById(R.id.address);
            mobile_txt = itemView.findViewById(R.id.mobile);
            email_txt = itemView.findViewById(R.id.email);
            pan_txt = itemView.findViewById(R.id.pan);
            DOB_txt = itemView.findViewById(R.id.DOB);
            share = itemView.findViewById(R.id.share);
            View = itemView.findViewById(R.id.View);
            Menu = itemView.findViewById(R.id.Menu);
        }
    }


    /**
     * Preferences and product codes are captured once, so a product change in preferences only
     * affects adapters built after it.
     */
    public ClientListAdapter(Activity ac, ArrayList<ClientListModel> list, int flag) {
        clientListModel = list;
        this.ac = ac;
        this.flag = flag;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
        UserProduct = pref.getString(Config.pref_AdminProduct, "").split(",");
    }

    @NonNull
    @Override
    public ClientListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClientListAdapter.MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_client_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClientListAdapter.MyViewHolder holder, int position) {
        final ClientListModel obj = clientListModel.get(position);

        // Every row view gets the adapter position as its id, replacing its layout id. The
        // holder's direct references still reach them, but findViewById with R.id values on this
        // row will not.
        holder.ClientName_txt.setId(position);
        holder.UserId_txt.setId(position);
        holder.Password_txt.setId(position);
        holder.ClientName_layout.setId(position);
        holder.detailLayout.setId(position);
        holder.share.setId(position);
        holder.View.setId(position);
        holder.Menu.setId(position);
        holder.address_txt.setId(position);
        holder.mobile_txt.setId(position);
        holder.email_txt.setId(position);
        holder.pan_txt.setId(position);
        holder.DOB_txt.setId(position);

        // Color.parseColor throws IllegalArgumentException if a stored colour string cannot be
        // parsed; both default to white.
        holder.ClientName_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.ClientName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.ClientName_txt.setText(obj.getClientName());
        holder.UserId_txt.setText(obj.getClientCd());
        holder.Password_txt.setText(obj.getPass());

        // Each later part is added only when non-empty, with ", " only if text came before. For
        // example RAdd1 "", RAdd2 "X", RCity "Y" and the rest empty gives "X, Y". Every getter
        // must return a non-null string, since length() is called on each.
        String address = obj.getRAdd1();
        address += obj.getRAdd2().length() > 0 ? (address.length() > 0 ? ", " : "") + obj.getRAdd2() : "";
        address += obj.getRAdd3().length() > 0 ? (address.length() > 0 ? ", " : "") + obj.getRAdd3() : "";
        address += obj.getRCity().length() > 0 ? (address.length() > 0 ? ", " : "") + obj.getRCity() : "";
        address += obj.getRPin().length() > 0 ? (address.length() > 0 ? ", " : "") + obj.getRPin() : "";

        // The full stop is added for display only; the tests here and below use the joined string
        // without it. The view shows only when that string has more than one character.
        holder.address_txt.setText(address + ".");
        holder.address_txt.setVisibility(address.length() > 1 ? View.VISIBLE : View.GONE);

        // Each field is set and then set to GONE when empty, so a recycled row never keeps another
        // client's visibility.
        holder.mobile_txt.setText(obj.getMobile1());
        holder.mobile_txt.setVisibility(obj.getMobile1().length() > 0 ? View.VISIBLE : View.GONE);

        holder.email_txt.setText(obj.getEmail1());
        holder.email_txt.setVisibility(obj.getEmail1().length() > 0 ? View.VISIBLE : View.GONE);

        holder.pan_txt.setText(obj.getPanno());
        holder.pan_txt.setVisibility(obj.getPanno().length() > 0 ? View.VISIBLE : View.GONE);

        holder.DOB_txt.setText(obj.getDOB());
        holder.DOB_txt.setVisibility(obj.getDOB().length() > 0 ? View.VISIBLE : View.GONE);

        // The expand icon shows if any detail field has text.
        holder.View.setVisibility(address.length() > 0 || obj.getMobile1().length() > 0
                || obj.getEmail1().length() > 0 || obj.getPanno().length() > 0 || obj.getDOB().length() > 0 ? View.VISIBLE : View.GONE);
        // Reset on every bind so a row that was expanded for another client starts collapsed.
        holder.detailLayout.setVisibility(View.GONE);

        // Anything other than VISIBLE, including INVISIBLE, is treated as collapsed and becomes
        // VISIBLE.
        holder.View.setOnClickListener(view -> holder.detailLayout.setVisibility(holder.detailLayout.getVisibility() == View.VISIBLE ?
                View.GONE : View.VISIBLE));

        holder.ll.setOnClickListener(view -> {
            // The dialog is kept in the static ClientList.progress and cannot be closed by back
            // press. LoginDirect then gets client code, pass and the stored Client_ID.
            ClientList.progress = new ProgressDialog(ac, R.style.MyTheme);
            ClientList.progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ClientList.progress.setCancelable(false);
            ClientList.progress.show();

            new LoginDirect(ac).execute(obj.getClientCd(), obj.getPass(), pref.getString("Client_ID", ""));

        });

        holder.Menu.setOnClickListener(view -> openBottomDialog(obj));

        holder.share.setOnClickListener(v -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    "Client Name : " + obj.getClientName() + "\n" +
                            "Distributor Code : " + pref.getString("Client_ID", "") + "\n" +
                            "User Id : " + obj.getClientCd() + "\n" +
                            "Password : " + obj.getPass() + "\n\n" +
                            "Android Link : " + obj.getAndroidLink() + "\n\n" +
                            "iOS Link : " + obj.getIOSLink() + "\n\n" +
                            "Web Site Link : " + pref.getString("WebSiteLink", ""));
            ac.startActivity(Intent.createChooser(sharingIntent, "Share using"));
        });


    }

    @Override
    public int getItemCount() {
        return clientListModel.size();
    }


    private void openBottomDialog(final ClientListModel obj) {
        // The sheet cannot be closed by touching outside it; each button dismisses it after
        // starting its task.
        final Dialog bdialog = new BottomSheetDialog(ac);
        bdialog.setCanceledOnTouchOutside(false);

        // Must come before setContentView, because Android rejects window feature requests once
        // content is added.
        bdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bdialog.setContentView(R.layout.bsd_client_list);
        bdialog.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;

        AppCompatImageView FolioSummaryWhatsapp = bdialog.findViewById(R.id.FolioSummaryWhatsapp);
        AppCompatImageView FolioSummaryView = bdialog.findViewById(R.id.FolioSummaryView);
        AppCompatImageView FolioSummaryEmail = bdialog.findViewById(R.id.FolioSummaryEmail);

        LinearLayout IncomeTaxreportLayout;
        // The divider and section keep the visibility the layout gives them unless the loop below
        // sets them VISIBLE.
        View IncomeTaxreportLayoutView = bdialog.findViewById(R.id.IncomeTaxreportLayoutView);
        IncomeTaxreportLayout = bdialog.findViewById(R.id.IncomeTaxreportLayout);
        AppCompatImageView IncomeTaxreportWhatsapp = bdialog.findViewById(R.id.IncomeTaxreportWhatsapp);
        AppCompatImageView IncomeTaxreportView = bdialog.findViewById(R.id.IncomeTaxreportView);
        AppCompatImageView IncomeTaxreportEmail = bdialog.findViewById(R.id.IncomeTaxreportEmail);

        AppCompatImageView LongTermShortTermReportWhatsapp = bdialog.findViewById(R.id.LongTermShortTermReportWhatsapp);
        AppCompatImageView LongTermShortTermReportTaxreportView = bdialog.findViewById(R.id.LongTermShortTermReportTaxreportView);
        AppCompatImageView LongTermShortTermReportTaxreportEmail = bdialog.findViewById(R.id.LongTermShortTermReportTaxreportEmail);

        AppCompatImageView DetailReportWhatsapp = bdialog.findViewById(R.id.DetailReportWhatsapp);
        AppCompatImageView DetailReportView = bdialog.findViewById(R.id.DetailReportView);
        AppCompatImageView DetailReportEmail = bdialog.findViewById(R.id.DetailReportEmail);


        // Codes are trimmed before comparing, so a stored list "3, 9" still matches "9"; a
        // duplicate code just sets VISIBLE again.
        for (String product : UserProduct) {
            System.err.println(product.trim());
            if (product.trim().equals("9")) {
                IncomeTaxreportLayoutView.setVisibility(View.VISIBLE);
                IncomeTaxreportLayout.setVisibility(View.VISIBLE);
            }
        }


        // The folio buttons differ only in the last argument: Email "1", View "0", Whatsapp "2".
        // The order is Client_ID, today's date as dd/MM/yyyy in the default locale and time zone,
        // client code, flag, client name, mode.
        FolioSummaryEmail.setOnClickListener(v -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            new GetFolioSummary(ac).execute(pref.getString("Client_ID", ""), dateFormat.format(new Date()), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), "1");
            bdialog.dismiss();
        });

        FolioSummaryView.setOnClickListener(v -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            new GetFolioSummary(ac).execute(pref.getString("Client_ID", ""), dateFormat.format(new Date()), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), "0");
            bdialog.dismiss();
        });

        FolioSummaryWhatsapp.setOnClickListener(v -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            new GetFolioSummary(ac).execute(pref.getString("Client_ID", ""), dateFormat.format(new Date()), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), "2");
            bdialog.dismiss();
        });

        IncomeTaxreportEmail.setOnClickListener(v -> {
            // The fiscal string must contain a '-', otherwise financialDt[1] throws
            // ArrayIndexOutOfBoundsException. A result "A-B" gives fromDt 01/04/A and toDt
            // 31/03/B.
            String[] financialDt = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            String fromDt = "01/04/" + financialDt[0];
            String toDt = "31/03/" + financialDt[1];

            // The argument order differs from the folio and detail reports: Client_ID, client
            // code, flag, client name, from date, to date, mode.
            new GetIncomeTaxReport(ac).execute(pref.getString("Client_ID", ""), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), fromDt, toDt, "1");
            bdialog.dismiss();
        });

        IncomeTaxreportView.setOnClickListener(v -> {
            String[] financialDt = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            String fromDt = "01/04/" + financialDt[0];
            String toDt = "31/03/" + financialDt[1];


            new GetIncomeTaxReport(ac).execute(pref.getString("Client_ID", ""), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), fromDt, toDt, "0");
            bdialog.dismiss();
        });

        IncomeTaxreportWhatsapp.setOnClickListener(v -> {
            String[] financialDt = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            String fromDt = "01/04/" + financialDt[0];
            String toDt = "31/03/" + financialDt[1];

            new GetIncomeTaxReport(ac).execute(pref.getString("Client_ID", ""), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), fromDt, toDt, "2");
            bdialog.dismiss();
        });

        // Same fiscal range, argument order and mode strings as the income tax buttons, but sent
        // to GetLTSTReport. The product loop never changes this section's visibility.
        LongTermShortTermReportTaxreportEmail.setOnClickListener(v -> {
            String[] financialDt = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            String fromDt = "01/04/" + financialDt[0];
            String toDt = "31/03/" + financialDt[1];

            new GetLTSTReport(ac).execute(pref.getString("Client_ID", ""), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), fromDt, toDt, "1");
            bdialog.dismiss();
        });

        LongTermShortTermReportTaxreportView.setOnClickListener(v -> {
            String[] financialDt = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            String fromDt = "01/04/" + financialDt[0];
            String toDt = "31/03/" + financialDt[1];

            new GetLTSTReport(ac).execute(pref.getString("Client_ID", ""), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), fromDt, toDt, "0");
            bdialog.dismiss();
        });

        LongTermShortTermReportWhatsapp.setOnClickListener(v -> {
            String[] financialDt = new FiscalDate().displayFinancialDate(Calendar.getInstance()).split("-");
            String fromDt = "01/04/" + financialDt[0];
            String toDt = "31/03/" + financialDt[1];

            new GetLTSTReport(ac).execute(pref.getString("Client_ID", ""), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), fromDt, toDt, "2");
            bdialog.dismiss();
        });


        // Mirrors the folio summary buttons: today's date, the same argument order and the same
        // mode string per button.
        DetailReportEmail.setOnClickListener(v -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            new GetDetailReport(ac).execute(pref.getString("Client_ID", ""), dateFormat.format(new Date()), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), "1");
            bdialog.dismiss();
        });

        DetailReportView.setOnClickListener(v -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            new GetDetailReport(ac).execute(pref.getString("Client_ID", ""), dateFormat.format(new Date()), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), "0");
            bdialog.dismiss();
        });

        DetailReportWhatsapp.setOnClickListener(v -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            new GetDetailReport(ac).execute(pref.getString("Client_ID", ""), dateFormat.format(new Date()), obj.getClientCd(), String.valueOf(flag), obj.getClientName(), "2");
            bdialog.dismiss();
        });


        // Shown only after all listeners and the product-based visibility are set.
        bdialog.show();
    }
}
