/*
 * Fetches SIP dashboard totals for one distributor code and writes them into the static text views
 * of the admin DashBoard fragment. The constructor zeroes the static AMOUNT and Column1, and
 * onPreExecute shows a progress dialog. doInBackground posts the form and stores the body in
 * response, and onPostExecute reads the first element of the JSON array and updates the views. The
 * counters are static, so the latest values stay readable from other classes until the next
 * instance is constructed.
 */
package melnenix.myproject.Webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentAdmin.DashBoard;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSIPDashboard extends AsyncTask<String, Void, String> {

	private InputStream in;
	private HttpResponse res;
	private ProgressDialog progress;
	private String response;
	private Activity c;
	public static long AMOUNT;
	public static long Column1;
	private JSONArray jaray;


	public GetSIPDashboard(Activity c) {
		this.c = c;
		// Resetting here, before the additions in onPostExecute, stops the totals from piling up
		// across refreshes.
		GetSIPDashboard.Column1 =0;
		GetSIPDashboard.AMOUNT  = 0;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = new ProgressDialog(c, R.style.MyTheme);
		progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected String doInBackground(String... params) {

		String url = "https://www.moneyapi.example/MobileApp/mobileapp.asmx/"
				+ Config.GetSIPDashboard;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[0]));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			res = httpclient.execute(httppost);
		} catch (Exception e) {
			Log.e("Fail", "GetSIPDashboard " + e.toString());
		}
		try {

			in = res.getEntity().getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in,Config.charset), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			in.close();
			response = sb.toString();

		} catch (Exception e) {
			Log.e("Error Converting Result", "GetSIPDashboard " + e.toString());
		} finally {
			// The client's connections are released after reading, whether or not reading
			// succeeded.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (res == null) {
				progress.dismiss();
				Config.showAlertDialog(c);
				return;
			}

			if (res.getStatusLine().getStatusCode() != 200) {

				Config.Alert(c, res.getStatusLine().getStatusCode());
			} else {
				jaray = new JSONArray(response);
				JSONObject jobj = jaray.optJSONObject(0);
				// A missing key counts as 0 and the sum is truncated, not rounded: an AMOUNT of
				// 1234.56 on a zeroed counter stores 1234.
				AMOUNT = (long) (GetSIPDashboard.AMOUNT + jobj.optDouble("AMOUNT", 0));
				Column1 = (long) (GetSIPDashboard.Column1 + jobj.optDouble("Column1", 0));
				// The amount goes through Config.convert before display, while the count is shown
				// as plain decimal digits.
				DashBoard.Amount_txt.setText(Config.convert(AMOUNT));
				DashBoard.Nos.setText(Column1 + "");

			}
			progress.dismiss();
		} catch (Exception e) {
			progress.dismiss();
			Log.e("Error parssing Result", "GetSIPDashboard " + e.toString());
		}
	}
}
