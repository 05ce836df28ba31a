package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Presenter.DownloadPresenter;
import melnenix.myproject.R;

/**
 * A client's folio summary PDF (DistributorCode, as-on date, client code, family type, client name, mode), which the
 * server writes and answers as its URL: mode 0 views it, 1 has it emailed, 2 downloads and shares it.
 */
public class GetFolioSummary extends AsyncTask<String, Void, String> {
    protected final Activity c;
    private final ProgressDialog progress;
    private final int[] status = new int[1];
    private String mode;

    public GetFolioSummary(Activity c) {
        this.c = c;
        progress = Config.progress(c);
    }

    protected String method() {
        return Config.GetFolioSummary;
    }

    /** The call's form (name, value, ...) from the execute arguments. */
    protected String[] form(String... params) {
        return new String[]{"DistributorCode", params[0], "todate", params[1], "clientcode", params[2], "familytype", params[3],
                "clientname", params[4], "sendemail", "1".equals(params[5]) ? "1" : "0"};
    }

    @Override
    protected String doInBackground(String... params) {
        mode = params[params.length - 1];
        return Config.post("https://www.mobileapi.example/MobileApp/mobileapp.asmx/" + method(), status, form(params));
    }

    @Override
    protected void onPostExecute(String url) {
        progress.dismiss();
        if (status[0] != 200) {
            Config.Alert(c, status[0]);
        } else if (url == null || !url.contains(".pdf")) {
            Config.AlertMessage(c, "Something went wrong!!!");
        } else if (mode.equals("1")) {
            Config.AlertMessage(c, "Email sent successfully.");
        } else if (mode.equals("0")) {
            view(url.replace(" ", "%20"));
        } else {
            new DownloadPresenter(c).downloadPDF(url.replace(" ", "%20"), 1);
        }
    }

    /** Shows the PDF in a WebView dialog whose Download button saves it. */
    private void view(String url) {
        Dialog dialog = new Dialog(c, R.style.no_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        dialog.findViewById(R.id.Dowload).setOnClickListener(v -> new DownloadPresenter(c).downloadPDF(url, 0));
        WebView web = dialog.findViewById(R.id.web);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
        dialog.show();
    }
}
