/*
 * Shows reminder lists, kept in the static lists of MaturityList, in one RecyclerView, with a
 * bottom-sheet dialog for choosing the category. onCreateView reads the login type and granted
 * product codes from the default preferences into products and shows the first granted category.
 * Tapping the header opens the dialog through onClick. Tapping an entry there goes through display
 * with that entry's view id, copies its label onto the header and dismisses the dialog. The bsd
 * field and the entry views are assigned only in openBottomDialog, so onClick can handle entry ids
 * only after the dialog has been opened once.
 */
package melnenix.myproject.FragmentCommon.Reminder;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Arrays;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Adapter.BirthDateAdapter;
import melnenix.myproject.FragmentCommon.Reminder.Adapter.FixedDepositReminderAdapter;
import melnenix.myproject.FragmentCommon.Reminder.Adapter.Life_general_InsuranceReminderAdapter;
import melnenix.myproject.FragmentCommon.Reminder.Adapter.SIPAdapter;
import melnenix.myproject.FragmentCommon.Reminder.Api.MaturityList;
import melnenix.myproject.R;

/**
 * One fragment acts as the click listener for both its own header and every dialog entry, and
 * tells them apart by view id.
 */
public class Reminder extends Fragment implements View.OnClickListener {

    private RecyclerView RView;
    private AppCompatTextView reminderType, NoDataFound, FD, GI, LI, SIP, BD, STP;
    private View LIView, GIView, SIPView, FDView, BDView;
    /**
     * Replaced with a new dialog each time openBottomDialog runs, and read by onClick to dismiss
     * it.
     */
    private BottomSheetDialog bsd;
    private SharedPreferences pref;
    /**
     * Trimmed product codes from preferences, filled in onCreateView and read again when the
     * dialog is built.
     */
    private String[] products;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden while this screen is showing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        reminderType = view.findViewById(R.id.reminderType);
        NoDataFound = view.findViewById(R.id.NoDataFound);
        View divider = view.findViewById(R.id.view);
        RView = view.findViewById(R.id.RView);
        RView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // LabelColor must be a string Color.parseColor accepts, such as "#RRGGBB", or the call
        // throws; white is used when the preference is missing.
        reminderType.setTextColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        // Default header, which the LI, GI and SIP branches below replace with a plain label that
        // has no count.
        reminderType.setText(getString(R.string.Fixed_Deposit) + " (" + MaturityList.fixedDepositModel.size() + ")");
        divider.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));

        // The header is the only way to reach the category dialog.
        reminderType.setOnClickListener(this);

        // Admin logins (matched case-insensitively) read the admin product list, all others the
        // user list. Either way products is a comma-separated list of codes. An empty preference
        // gives a single empty entry, so no category is shown.
        if (!pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
            products = pref.getString(Config.pref_UserProduct, "").split(",");
        } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
            products = pref.getString(Config.pref_AdminProduct, "").split(",");
        }
        // Trimming lets a stored list such as "2, 4" yield "4" rather than " 4", so the contains
        // checks below match it.
        for (int i = 0; i < products.length; i++) products[i] = products[i].trim();

        // Picks the first granted category in the order FD "2", LI "4", GI "5", SIP "1". The codes
        // are trimmed above, as the dialog loop trims them.
        if (Arrays.asList(products).contains("2")) {
            // FD keeps the header text set above, so it is the only initial choice whose header
            // shows a count.
            display(R.id.FD);
        } else if (Arrays.asList(products).contains("4")) {
            reminderType.setText(getString(R.string.Life_Insurance));
            display(R.id.LI);
        } else if (Arrays.asList(products).contains("5")) {
            reminderType.setText(getString(R.string.General_Insurance));
            display(R.id.GI);
        } else if (Arrays.asList(products).contains("1")) {
            reminderType.setText(getString(R.string.SIP));
            display(R.id.SIP);
        }
        return view;
    }


    /**
     * Builds a fresh dialog on every call, so the counts in the labels reflect the MaturityList
     * sizes at the moment it opens.
     */
    private void openBottomDialog() {
        bsd = new BottomSheetDialog(getActivity());
        // An outside tap does not close the sheet; choosing an entry closes it in onClick.
        bsd.setCanceledOnTouchOutside(false);
        bsd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bsd.setContentView(R.layout.bsd_reminder);
        // The animation style is set on the window attributes before show, so it applies to this
        // dialog's entry and exit.
        bsd.getWindow().getAttributes().windowAnimations = R.style.BroadcastDialogAnimation;
        FD = bsd.findViewById(R.id.FD);
        LI = bsd.findViewById(R.id.LI);
        SIP = bsd.findViewById(R.id.SIP);
        GI = bsd.findViewById(R.id.GI);
        BD = bsd.findViewById(R.id.BD);
        STP = bsd.findViewById(R.id.STP);
        FD.setText(getString(R.string.Fixed_Deposit) + " (" + MaturityList.fixedDepositModel.size() + ")");
        LI.setText(getString(R.string.Life_Insurance) + " (" + MaturityList.lifeInsuranceModel.size() + ")");
        SIP.setText(getString(R.string.SIP) + " (" + MaturityList.sipModel.size() + ")");
        GI.setText(getString(R.string.General_Insurance) + " (" + MaturityList.generalInsuranceModel.size() + ")");
        BD.setText(getString(R.string.birthday) + " (" + MaturityList.birthDateModel.size() + ")");
        // Unlike the other labels, the STP text is a literal and not a string resource.
        STP.setText("STP (" + MaturityList.stpModel.size() + ")");
        FDView = bsd.findViewById(R.id.FDView);
        LIView = bsd.findViewById(R.id.LIView);
        SIPView = bsd.findViewById(R.id.SIPView);
        GIView = bsd.findViewById(R.id.GIView);
        BDView = bsd.findViewById(R.id.BDView);

        FD.setOnClickListener(this);
        LI.setOnClickListener(this);
        SIP.setOnClickListener(this);
        GI.setOnClickListener(this);
        BD.setOnClickListener(this);
        STP.setOnClickListener(this);

        // The else-if tests the exact negation, so one of the two branches always runs: only admin
        // logins see the birthday entry, whatever products holds.
        if (!pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
            BD.setVisibility(View.GONE);
            BDView.setVisibility(View.GONE);
        } else if (pref.getString(Config.Login_Type, "").equalsIgnoreCase("Admin")) {
            BD.setVisibility(View.VISIBLE);
            BDView.setVisibility(View.VISIBLE);
        }

        // Only makes entries visible and never hides them, so any entry not matched here keeps the
        // visibility set in the layout. Codes other than 1, 2, 4 and 5 are ignored. Code "1"
        // reveals both SIP and STP.
        for (String product : products) {
            if (product.trim().equals("1")) {
                SIP.setVisibility(View.VISIBLE);
                SIPView.setVisibility(View.VISIBLE);
                STP.setVisibility(View.VISIBLE);
            } else if (product.trim().equals("2")) {
                FD.setVisibility(View.VISIBLE);
                FDView.setVisibility(View.VISIBLE);
            } else if (product.trim().equals("4")) {
                LI.setVisibility(View.VISIBLE);
                LIView.setVisibility(View.VISIBLE);
            } else if (product.trim().equals("5")) {
                GI.setVisibility(View.VISIBLE);
                GIView.setVisibility(View.VISIBLE);
            }
        }

        bsd.show();
    }

    @Override
    public void onClick(View view) {
        // display runs first for every click. For the header id it matches no branch and changes
        // nothing.
        int id = view.getId();
        display(id);

        if (id == R.id.reminderType) {
            openBottomDialog();
        } else if (id == R.id.FD) {
            // The header takes the entry's full label, count included, e.g. "SIP (3)".
            reminderType.setText(FD.getText());
            bsd.dismiss();
        } else if (id == R.id.LI) {
            reminderType.setText(LI.getText());
            bsd.dismiss();
        } else if (id == R.id.SIP) {
            reminderType.setText(SIP.getText());
            bsd.dismiss();
        } else if (id == R.id.GI) {
            reminderType.setText(GI.getText());
            bsd.dismiss();
        } else if (id == R.id.BD) {
            reminderType.setText(BD.getText());
            bsd.dismiss();
        } else if (id == R.id.STP) {
            reminderType.setText(STP.getText());
            bsd.dismiss();
        }
    }

    /**
     * Points RView at the list for the given category id, or shows NoDataFound when that list is
     * empty. LI and GI share one adapter class, and so do SIP and STP. An id that matches no
     * branch leaves the screen as it is.
     */
    private void display(int id) {
        if (id == R.id.FD) {
            if (MaturityList.fixedDepositModel.size() == 0) {
                // The old adapter is kept but hidden, so switching from a filled list to an empty
                // one shows only the no-data label.
                RView.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            } else {
                // A new adapter over the live static list is made on each call, so it reflects
                // whatever MaturityList holds right then.
                RView.setAdapter(new FixedDepositReminderAdapter(getActivity(), MaturityList.fixedDepositModel));
                RView.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            }

        } else if (id == R.id.LI) {
            if (MaturityList.lifeInsuranceModel.size() == 0) {
                RView.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            } else {
                RView.setAdapter(new Life_general_InsuranceReminderAdapter(getActivity(), MaturityList.lifeInsuranceModel));
                RView.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            }
        } else if (id == R.id.SIP) {
            if (MaturityList.sipModel.size() == 0) {
                RView.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            } else {
                RView.setAdapter(new SIPAdapter(getActivity(), MaturityList.sipModel));
                RView.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            }
        } else if (id == R.id.GI) {
            if (MaturityList.generalInsuranceModel.size() == 0) {
                RView.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            } else {
                RView.setAdapter(new Life_general_InsuranceReminderAdapter(getActivity(), MaturityList.generalInsuranceModel));
                RView.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            }
        } else if (id == R.id.BD) {
            if (MaturityList.birthDateModel.size() == 0) {
                RView.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            } else {
                RView.setAdapter(new BirthDateAdapter(getActivity(), MaturityList.birthDateModel));
                RView.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            }
        } else if (id == R.id.STP) {
            if (MaturityList.stpModel.size() == 0) {
                RView.setVisibility(View.GONE);
                NoDataFound.setVisibility(View.VISIBLE);
            } else {
                RView.setAdapter(new SIPAdapter(getActivity(), MaturityList.stpModel));
                RView.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
            }
        }
    }
}
