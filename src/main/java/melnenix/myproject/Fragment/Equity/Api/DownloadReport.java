/*
 * Runs a ledger report request off the UI thread behind a non-cancelable dialog. It then hands the
 * returned link to DownloadManager. doInBackground stores the HttpResponse and the joined body in
 * fields, and onPostExecute reads them back on the UI thread. If there is no response,
 * Config.showAlertDialog is shown; a non-200 status goes to Config.Alert with that code; otherwise
 * the file is enqueued. The enqueue id is kept in the static Ledger.downloadID.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.Equity.Ledger;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts distributor code, client code, from date and to date (parameters 0 to 3) to the ledger
 * service. The response body is treated as the URL of a report file, which DownloadManager then
 * saves under Documents/<app name>.
 */
public class DownloadReport extends AsyncTask<String, Void, String> {

    /**
     * Body lines joined with no separators; null if reading failed.
     */
    private String response;
    /**
     * Stays null when building or executing the request threw; onPostExecute checks this before
     * anything else.
     */
    private HttpResponse res;
    private Activity c;
    private ProgressDialog progress;

    public DownloadReport(Activity ac) {
        c = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(c, R.style.MyTheme);
        // Keeps the screen on while the dialog is visible, so the request is not interrupted by
        // the display sleeping.
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // The endpoint name comes from Config.geteqledger and is appended to the service base
        // path.
        String url = "https://www.app-service.example/webservice.asmx/" + Config.geteqledger;

        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> param = new ArrayList<>();
            // Callers must pass exactly four strings in this order: distributor code, client code,
            // from date, to date.
            param.add(new BasicNameValuePair("DistributorCode", params[0]));
            param.add(new BasicNameValuePair("clientcode", params[1]));
            param.add(new BasicNameValuePair("fromdate", params[2]));
            param.add(new BasicNameValuePair("todate", params[3]));
            post.setEntity(new UrlEncodedFormEntity(param));
            res = client.execute(post);
        } catch (Exception e) {
            Log.e("Fail", "DownloadReport " + e);
        }
        // When res is null, this line throws, and the error is logged by the catch below, leaving
        // response null. onPostExecute returns on the res check before it reads response.
        try (InputStream in = res.getEntity().getContent()) {

            // Read the response body into a string
            // Lines are appended without separators, so the body becomes a single string.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder builder = new StringBuilder();
            for (String line = null; (line = reader.readLine()) != null; ) {
                builder.append(line);
            }
            response = builder.toString();
        } catch (Exception e) {
            Log.e("Error Converting Result", "DownloadReport " + e);
        }
        // Always returns null; the outcome travels in the res and response fields instead.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Dismissed first so the dialog closes on every path, including the early returns.
            progress.dismiss();
            if (res == null) {
                Config.showAlertDialog(c);
                return;
            }
            if (res.getStatusLine().getStatusCode() != 200) {
                Config.Alert(c, res.getStatusLine().getStatusCode());
                return;
            }
            // An empty body is treated as "nothing to download", and no message is shown.
            if (response.length() > 0) {
                String folder;
                if (Environment.getExternalStorageState().
                        contains(Environment.MEDIA_MOUNTED)) {
                    folder =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + c.getResources().getString(R.string.app_name) + "/";
                } else {
                    folder =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + c.getResources().getString(R.string.app_name) + "/";
                }

                // Makes sure the Documents/<app name> folder exists before DownloadManager writes
                // into it.
                File directory = new File(folder);
                if (!directory.exists()) {
                    directory.mkdirs();
                }


                DownloadManager mgr = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
                // The whole body is used as the URL, so the service must return a bare absolute
                // link.
                Uri downloadUri = Uri.parse(response);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                // The download may use Wi-Fi or mobile data. The saved name is the text after the
                // last '/' of the link, e.g. a link ending /files/ledger_01.pdf is saved as
                // Documents/<app name>/ledger_01.pdf.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                        .setTitle(c.getString(R.string.app_name))
                        .setDescription("Downloading in Progress..")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, c.getResources().getString(R.string.app_name) + "/" + response.substring(response.lastIndexOf('/') + 1))
                        .allowScanningByMediaScanner();

                // enqueue returns the id DownloadManager assigns to this download.
                Ledger.downloadID = mgr.enqueue(request);
            }
        } catch (Exception e) {
            // Dismissing again covers exceptions thrown before or during the first dismiss call.
            progress.dismiss();
            Log.e("Error parssing Result", "DownloadReport " + e);
        }
    }
}
