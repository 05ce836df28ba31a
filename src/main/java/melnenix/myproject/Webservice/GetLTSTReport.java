/*
 * Posts report criteria as a form to the Config.getLTST endpoint on a background thread, keeps the
 * raw response text, then acts on it on the UI thread. A non-200 status raises an alert. A 200
 * body containing ".pdf" is treated as the report's URL, and the seventh argument decides whether
 * to confirm an email, preview the PDF in a dialog WebView, or download it once storage
 * permissions are granted. The response and its body reach onPostExecute through the fields res
 * and response.
 */
package melnenix.myproject.Webservice;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Presenter.DownloadPresenter;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * The String result is always null; doInBackground passes its outcome to onPostExecute only
 * through fields.
 */
public class GetLTSTReport extends AsyncTask<String, Void, String> {

	private InputStream in;
	private HttpResponse res;
	private ProgressDialog progress;
	private String response;
	private Activity c;
	private String mailFlag;
	/**
	 * Storage permissions that are checked before any download; findUnAskedPermissions narrows
	 * this list to the ones not yet granted.
	 */
	private ArrayList<String> permissions = new ArrayList<>();
	private ArrayList<String> permissionsToRequest;
	/**
	 * Request code sent with requestPermissions; the grant result goes to the Activity's
	 * onRequestPermissionsResult under this code, not to this class.
	 */
	private final static int ALL_PERMISSIONS_RESULT = 107;

	public GetLTSTReport(Activity c) {
		this.c = c;
		// The dialog is shown at construction rather than in onPreExecute, so it is on screen even
		// before execute is called, and the user cannot cancel it.
		progress = new ProgressDialog(c, R.style.MyTheme);
		progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		progress.setCancelable(false);
		progress.show();

		permissions.add(WRITE_EXTERNAL_STORAGE);
		permissions.add(READ_EXTERNAL_STORAGE);
	}

	@Override
	protected String doInBackground(String... params) {

		String url = Config.getLTST;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// Expects seven params in this order: distributor code, client code, family type,
			// client name, from date, to date, mail flag; fewer throws inside this try and leaves
			// res null.
			nameValuePairs.add(new BasicNameValuePair(Config.getincometax_DistributorCode, params[0]));
			nameValuePairs.add(new BasicNameValuePair(Config.getincometax_clientcode, params[1]));
			nameValuePairs.add(new BasicNameValuePair(Config.getincometax_familytype, params[2]));
			nameValuePairs.add(new BasicNameValuePair(Config.getincometax_clientname, params[3]));
			nameValuePairs.add(new BasicNameValuePair(Config.getincometax_fromdate, params[4]));
			nameValuePairs.add(new BasicNameValuePair(Config.getincometax_todate, params[5]));
			nameValuePairs.add(new BasicNameValuePair(Config.getincometax_reporttype, "1"));
			// Only the exact string "1" asks the server to email. Any other flag, for example "2",
			// sends "0" here and later selects the download branch in onPostExecute.
			nameValuePairs.add(new BasicNameValuePair(Config.getincometax_sendemail, "1".equals(params[6]) ? "1" : "0"));
			mailFlag=params[6];

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			System.err.println(url+nameValuePairs);
			res = httpclient.execute(httppost);
		} catch (Exception e) {
			Log.e("Fail", "GetIncomeTaxReport " + e.toString());
		}
		try {

			in = res.getEntity().getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, Config.charset), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			in.close();
			response = sb.toString();
			System.err.println(response);

		} catch (Exception e) {
			Log.e("Error Converting Result", "GetIncomeTaxReport "
					+ e.toString());
		} finally {
			try { if (in != null) in.close(); } catch (Exception ignored) { }
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (res == null) {
			progress.dismiss();
			Config.showAlertDialog(c);
			return;
		}
		try {

			if (res.getStatusLine().getStatusCode() != 200) {

				Config.Alert(c, res.getStatusLine().getStatusCode());
			} else {
				// The whole body is used as the PDF URL, with spaces escaped before use, e.g.
				// "Report 1.pdf" becomes "Report%201.pdf".
				if (response.length() > 0&&response.contains(".pdf")) {
					if (mailFlag.equalsIgnoreCase("1")) {
						Config.AlertMessage(c, "Email sent successfully.");
					}else  if (mailFlag.equalsIgnoreCase("0")) {
						DialogWebView(response.replace(" ","%20"));
					}
					else {

						// When permissions are missing, only the request is made and no download
						// starts from this call.
						permissionsToRequest = findUnAskedPermissions(permissions);
						if (permissionsToRequest.size() > 0)
							c.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
						else
							new DownloadPresenter(c).downloadPDF(response.replace(" ","%20"),1);
					}
				} else {
					Config.AlertMessage(c, "Something went wrong!!!");
				}
			}
			progress.dismiss();
		} catch (Exception e) {
			progress.dismiss();
			Log.e("Error parssing Result", "GetClientList " + e.toString());
		}
	}
	/**
	 * Shows the PDF at URL through the Google Docs viewer inside a dialog. Its Download button
	 * repeats the permission check and calls downloadPDF with 0, where the direct path in
	 * onPostExecute passes 1.
	 */
	public void DialogWebView(final String URL) {
		System.err.println(URL);
		final Dialog dialog = new Dialog(c, R.style.no_theme);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_webview);
		AppCompatTextView download;
		download=dialog.findViewById(R.id.Dowload);
		download.setOnClickListener(v -> {
			permissionsToRequest = findUnAskedPermissions(permissions);
			if (permissionsToRequest.size() > 0)
				c.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
			else
				new DownloadPresenter(c).downloadPDF(URL,0);
		});

		WebView webView;
		webView = dialog.findViewById(R.id.web);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebChromeClient(new WebChromeClient());
		// The PDF address is appended as the viewer's url query value with no encoding beyond the
		// earlier space replacement.
		webView.loadUrl("https://docs.google.com/viewer?url="+URL);
		// This client replaces the plain one set above and loads every link followed in the viewer
		// inside the same WebView.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});

		dialog.show();
	}

	private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
		ArrayList<String> result = new ArrayList<String>();

		for (String perm : wanted) {
			if (!hasPermission(perm)) {
				result.add(perm);
			}
		}

		return result;
	}
	private boolean hasPermission(String permission) {
		if (usesRuntimePermissions()) {
			// On API 22 and below usesRuntimePermissions is false, so every permission counts as
			// granted; from API 23 up, the Activity's grant state decides.
			return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M||c.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
		}
		return true;
	}
	private boolean usesRuntimePermissions() {
		return(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
	}
}
