/*
 * Shows a policy's PDF in a WebView and offers it for download. onCreateView clears the shared
 * url, sets up the download button and WebView, asks id for the policy's Id and starts PolicyPDF
 * with the userid and Client_ID prefs, kind and that Id. On a 200 answer containing .pdf,
 * PolicyPDF stores the URL in the static url and loads it in the WebView through the hosted
 * document viewer; until then the download button does nothing. Subclasses override kind and id,
 * as the life insurance view does with LI and LI_Position.
 */
package melnenix.myproject.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Api.DownloadFile;
import melnenix.myproject.Fragment.GeneralInsurance.Api.GIFamilyList;
import melnenix.myproject.R;

/** The PDF of a general insurance policy (menu 28), by the Id at pref GI_Position; subclasses change the kind and Id. */
public class PDFView extends Fragment {

    /**
     * Static so the nested task can load the page and dismiss the dialog with no reference to the
     * fragment.
     */
    public static WebView web;
    public static ProgressDialog progress;
    /**
     * Empty means no PDF link has arrived yet; the download button checks this.
     */
    public static String url = "";
    protected SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_webview, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Cleared on each new view, so a download tap cannot fetch the previous policy's file
        // before the new answer arrives.
        url = "";

        AppCompatTextView download = v.findViewById(R.id.Dowload);
        download.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        download.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));
        download.setOnClickListener(view -> {
            // A tap before the answer arrives, or after a failed one, does nothing.
            if (url.length() > 0) new DownloadFile(getActivity()).execute(url);
        });

        web = v.findViewById(R.id.web);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);

        String id;
        try {
            id = id();
        } catch (IndexOutOfBoundsException e) {
            return v; // restored in a new process, the list is empty: blank while the activity opens its start screen
        }
        // Created only once an Id is in hand, because PolicyPDF dismisses this dialog whatever the
        // outcome.
        progress = Config.progress(getActivity());
        new PolicyPDF(getActivity()).execute(pref.getString("userid", ""), pref.getString("Client_ID", ""), kind(), id);
        return v;
    }

    protected String kind() {
        return "GI";
    }

    /**
     * Reads the general insurance list that GIFamilyList fills; a GI_Position past its end throws
     * the IndexOutOfBoundsException caught above.
     */
    protected String id() {
        return GIFamilyList.giFamilyListModel.get(pref.getInt("GI_Position", 0)).getId();
    }

    /**
     * Posts userid, DistributorCode, Type and ID; the answer is the URL of the PDF, which the WebView
     * then shows through the document viewer, as GetLTSTReport does.
     */
    public static class PolicyPDF extends AsyncTask<String, Void, String> {
        private Activity c;
        /**
         * Stays 0 unless the post sets it, which leads to the alert branch.
         */
        private int[] status = {0};
        private String response;

        public PolicyPDF(Activity c) {
            this.c = c;
        }

        @Override
        protected String doInBackground(String... params) {
            response = Config.post("https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + Config.PolicyPDF, status,
                    "userid", params[0], "DistributorCode", params[1], "Type", params[2], "ID", params[3]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Any status other than 200 shows Config's alert for that code and loads nothing.
                if (status[0] != 200) {
                    Config.Alert(c, status[0]);
                } else if (response.contains(".pdf")) {
                    // Trimmed, with spaces encoded: an answer of "/docs/my file.pdf " becomes
                    // "/docs/my%20file.pdf". Other characters pass through unchanged.
                    url = response.trim().replace(" ", "%20");
                    // The URL is appended as the viewer's url parameter with no further encoding.
                    web.loadUrl("https://docs.google.com/viewer?url=" + url);
                } else {
                    Config.AlertMessage(c, "Something went wrong!!!");
                }
            } catch (Exception e) {
                // Any exception while handling the answer shows the same generic message as an
                // answer without .pdf.
                Config.AlertMessage(c, "Something went wrong!!!");
                Log.e("Error parssing Result", "PolicyPDF " + e);
            }
            // Reached in every branch, success, alert or exception, so the dialog is closed
            // whatever the answer.
            progress.dismiss();
        }
    }
}
