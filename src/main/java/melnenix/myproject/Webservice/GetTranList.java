/*
 * Loads a user's transactions for a distributor and keeps those whose Transaction text matches an
 * entry of InOutSubDetail.Match and whose date falls strictly inside the fragment's from/to range,
 * then shows them in that fragment's list. This task has no progress dialog of its own: it
 * dismisses the fragment's static progress on each path. Kept records go into the static
 * inOutSubDetailModel list, which is cleared on every 200 response, and their InvAmt values are
 * added to InOutSubDetail.total_amt_val.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Adapter.InOutSubDetailAdapter;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.InOutSubDetail;
import melnenix.myproject.Model.InOutSubDetailModel;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetTranList extends AsyncTask<String, Void, String> {

	/**
	 * Static, so other classes read it directly; each 200 response replaces its contents, and the
	 * adapter wraps this same list instance.
	 */
	public static ArrayList<InOutSubDetailModel> inOutSubDetailModel = new ArrayList<InOutSubDetailModel>();
	private InputStream in;
	private HttpResponse res;
	private String response;
	private Context c;
	private JSONArray jaray;


	public GetTranList(Context c) {
		this.c = c;

	}

	@Override
	protected String doInBackground(String... params) {

		String url = "https://www.moneyapi.example/MobileApp/mobileapp.asmx/"
				+ Config.GetTran;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// params[0] is the user id and params[1] the distributor code.
			nameValuePairs.add(new BasicNameValuePair("userid", params[0]));
			nameValuePairs.add(new BasicNameValuePair("DistributorCode", params[1]));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			res = httpclient.execute(httppost);
		} catch (Exception e) {
			Log.e("Fail", "GetTranList " + e.toString());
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
			Log.e("Error Converting Result", "GetTranList " + e.toString());
		} finally {
			try { if (in != null) in.close(); } catch (Exception ignored) { }
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (res == null) {
			InOutSubDetail.progress.dismiss();
			Config.showAlertDialog(c);
			return;
		}
		try {

			if (res.getStatusLine().getStatusCode() != 200) {

				Config.Alert(c, res.getStatusLine().getStatusCode());
			} else {
				jaray = new JSONArray(response);
				JSONObject jobj;

				inOutSubDetailModel.clear();
				if (jaray.length() > 0) {
					for (int i = 0; i < jaray.length(); i++) {
						jobj = jaray.optJSONObject(i);
						// The range bounds are parsed again from the fragment's fromyear and
						// toyear strings for every record, in day/month/year form with slashes.
						InOutSubDetail.format = new SimpleDateFormat(
								"dd/MM/yyyy");

						try {
							
							InOutSubDetail.fromyeardate = InOutSubDetail.format.parse(InOutSubDetail.fromyear);
							InOutSubDetail.toyeardate = InOutSubDetail.format.parse(InOutSubDetail.toyear);
							
							
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// only the first matching transaction type counts for each record
						for (int j = 0; j < InOutSubDetail.Match.size(); j++) {
							// Matching ignores case and looks for a substring: a Transaction of
							// "SIP Purchase" matches a Match entry of "purchase".
							if (jobj.optString("Transaction").toLowerCase()
									.contains(
											InOutSubDetail.Match.get(j)
													.toLowerCase())) {
								
								try {
									
									InOutSubDetail.date = InOutSubDetail.format.parse(jobj.optString("DateStr"));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								
								// Both bounds are exclusive, so a transaction dated exactly on the
								// from or to date is left out.
								if (InOutSubDetail.date.after(InOutSubDetail.fromyeardate) && InOutSubDetail.date.before(InOutSubDetail.toyeardate)) {
									InOutSubDetailModel model = new InOutSubDetailModel();

									// Absent text fields become empty strings and an absent InvAmt
									// becomes 0, so every model has all five values set.
									if (jobj.has("DateStr")) {
										model.setInvDate(jobj.optString("DateStr"));
									} else {
										model.setInvDate("");
									}

									if (jobj.has("DEPNAME")) {
										model.setDEPNAME(jobj.optString("DEPNAME"));
									} else {
										model.setDEPNAME("");
									}

									if (jobj.has("SCRIPNAME")) {
										model.setSCRIPNAME(jobj.optString("SCRIPNAME"));
									} else {
										model.setSCRIPNAME("");
									}

									if (jobj.has("FOLIO")) {
										model.setFOLIO(jobj.optString("FOLIO"));
									} else {
										model.setFOLIO("");
									}

									if (jobj.has("InvAmt")) {
										model.setInvAmt(jobj.optLong("InvAmt"));
									} else {
										model.setInvAmt(0);
									}

									inOutSubDetailModel.add(model);

									// total_amt_val is never reset in this class, so it adds to
									// whatever the fragment already held; for example, 500 already
									// there plus an InvAmt of 250 makes the total 750.
									InOutSubDetail.total_amt_val = (long) (InOutSubDetail.total_amt_val + (double) jobj.optLong("InvAmt"));
								} 
								// The break runs whether or not the date test passed, so a record
								// outside the range is not tried against later Match entries.
								break;
							}
						}

					}

					if(inOutSubDetailModel.size() > 0){

						InOutSubDetail.total_amt.setText(Config
								.convert(InOutSubDetail.total_amt_val));

						InOutSubDetailAdapter adapter = new InOutSubDetailAdapter(c,
								inOutSubDetailModel);

						InOutSubDetail.list.setAdapter(adapter);
					}else{

						// When no record passed the filters, the total is shown as raw digits
						// without Config.convert, and a toast reports that no records were found.
						InOutSubDetail.total_amt.setText(""+InOutSubDetail.total_amt_val);
						Toast.makeText(c, "No Record Found", Toast.LENGTH_SHORT).show();
					}
				} else {
					InOutSubDetail.total_amt.setText(""+InOutSubDetail.total_amt_val);
					Toast.makeText(c, "No Record Found", Toast.LENGTH_SHORT).show();
				}

			}
			InOutSubDetail.progress.dismiss();
		} catch (Exception e) {
			InOutSubDetail.progress.dismiss();
			Log.e("Error parssing Result", "GetTranList " + e.toString());
		}
	}

}
