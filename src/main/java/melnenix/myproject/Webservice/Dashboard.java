/*
 * Fetches a user's portfolio summary from the mobile web service in the background and writes it
 * onto the dashboard fragment's static views. doInBackground posts the user id and distributor
 * code, keeps the raw HttpResponse in res and the body text in response, and returns null, so
 * onPostExecute works from those two fields rather than from its argument. onPostExecute runs on
 * the UI thread and parses the body as a JSON array of per-book objects. It keeps only books whose
 * product code is in the comma-separated user-product preference, stores each figure as numeric
 * text in the public static strings, and sums cost, market value and net P/L into the static
 * longs. It then hides zero-valued book layouts, formats each figure through Config.convert or
 * Config.convertDouble, colours it green at zero or above and red below, and dismisses
 * DashBoard.progress on success, on an HTTP error and on an exception.
 */
package melnenix.myproject.Webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Fragment.DashBoard;
import melnenix.myproject.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Dashboard extends AsyncTask<String, Void, String> {

	/**
	 * Body text of the reply, set only when reading succeeds; it stays null otherwise, and the
	 * parse in onPostExecute then fails into its catch.
	 */
	private String response;
	/**
	 * Context used for the preferences, the alert dialogs, colour resources and the toast.
	 */
	private Context c;
	private JSONArray jaray;
	/**
	 * Static longs shared by every instance. Each is summed from doubles through compound
	 * assignment, which casts back to long after each addition and drops the fraction.
	 */
	public static long NETPL_, cost_, total;
	private SharedPreferences pref;
	/**
	 * Set on the background thread and read on the UI thread. A null value tells onPostExecute
	 * that the request never completed.
	 */
	private HttpResponse res;

	/**
	 * Each value is numeric text that onPostExecute later passes to Double.parseDouble, so every
	 * assignment writes either "0" or a value taken from the reply. The values are public and
	 * static, so they hold the last figures loaded by any instance.
	 */
	public static String Mutual_InvAmount = "0", Equity_InvAmount = "0",
			Fixed_InvAmount = "0", Bond_InvAmount = "0", Life_SumAssured = "0",
			GI_SumAssured = "0", Mutual_MarketValue = "0",
			Equity_MarketValue = "0", Fixed_MarketValue = "0",
			Bond_MarketValue = "0", Life_PremiumAmt = "0", GI_PremiumAmt = "0",
			Mutual_NETPL = "0", Equity_NETPL = "0", Fixed_NETPL = "0",
			Bond_NETPL = "0", Mutual_ABS = "0", Equity_ABS = "0",
			Fixed_ABS = "0", Bond_ABS = "0", Mutual_GrandXirr = "0",
			Equity_GrandXirr = "0", Fixed_GrandXirr = "0", Bond_GrandXirr = "0",
			DIVIDENDPAYOUT = "0", TODAYPL = "0", SIP = "0";

	private InputStream in;

	/**
	 * Resets the totals and the static strings, so a book missing from this response shows zero,
	 * not the previous run's figures.
	 */
	public Dashboard(Context c) {

		this.c = c;
		NETPL_ = 0;
		cost_ = 0;
		total = 0;
		Mutual_InvAmount = Equity_InvAmount = Fixed_InvAmount = Bond_InvAmount = Life_SumAssured = GI_SumAssured = "0";
		Mutual_MarketValue = Equity_MarketValue = Fixed_MarketValue = Bond_MarketValue = Life_PremiumAmt = GI_PremiumAmt = "0";
		Mutual_NETPL = Equity_NETPL = Fixed_NETPL = Bond_NETPL = Mutual_ABS = Equity_ABS = Fixed_ABS = Bond_ABS = "0";
		Mutual_GrandXirr = Equity_GrandXirr = Fixed_GrandXirr = Bond_GrandXirr = DIVIDENDPAYOUT = TODAYPL = SIP = "0";
		pref = PreferenceManager.getDefaultSharedPreferences(c);
	}

	@Override
	protected String doInBackground(String... arg) {

		// The endpoint name is appended from Config.Dashboard to the fixed service path.
		String url = "https://www.service.example/MobileApp/mobileapp.asmx/" + Config.Dashboard;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {

			// arg[0] is sent as userid and arg[1] as DistributorCode. If fewer than two arguments
			// are passed, the index exception is caught below, res stays null, and onPostExecute
			// shows the connection dialog.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userid", arg[0]));
			nameValuePairs.add(new BasicNameValuePair("DistributorCode",
					arg[1]));
			// The pairs are sent as an application/x-www-form-urlencoded POST body.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			System.err.println(url + nameValuePairs);

			// res is assigned only if execute returns. Any exception from building or sending the
			// request leaves it null.
			res = httpclient.execute(httppost);

		} catch (Exception e) {
			Log.e("Fail", "Dashboard " + e.toString());
		}

		// This block runs even after a failed request. res.getEntity() then throws on the null
		// res, and the exception is only logged.
		try {
			in = res.getEntity().getContent();

			// The body is decoded with Config.charset, and readLine strips line terminators. A
			// JSON reply split over several lines is therefore joined without newlines, which
			// still parses.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in, Config.charset), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			// Not reached if readLine throws; the finally below then closes the connection.
			in.close();

			response = sb.toString();
		} catch (Exception e) {
			Log.e("Error Converting Result", "Dashboard " + e.toString());
		} finally {
			// Shutting down the connection manager here releases the connection whether reading
			// succeeded or threw, and the client is not reused afterwards.
			httpclient.getConnectionManager().shutdown();
		}
		// Always returns null; onPostExecute reads res and response instead. If execute failed,
		// res stays null and onPostExecute shows the no-connection dialog.
		return null;

	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		try {
			// A null res means the request failed, so the dialog from Config.showAlertDialog
			// replaces any data update and the method returns before the progress check at its
			// end.
			if (res == null) {
				DashBoard.progress.dismiss();
				Config.showAlertDialog(c);
				return;
			}
			// For any status other than 200, Config.Alert receives the code and every view keeps
			// its previous text. Control then falls through to the progress dismissal.
			if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Config.Alert(c, res.getStatusLine().getStatusCode());

			} else {
				// A body that is not a JSON array throws here. The catch below then shows the "No
				// record found" toast, and no view is updated.
				jaray = new JSONArray(response);
				// These were already zeroed in the constructor. Because the fields are static,
				// another instance may have changed them since, so they are cleared again so the
				// totals reflect only this reply.
				NETPL_ = 0;
				cost_ = 0;
				total = 0;
				// An empty preference splits to a single empty entry, so no code matches and no
				// book branch below runs. Entries are compared exactly, so with "1, 6" the entry "
				// 6" does not enable Equity here, although the trimmed visibility loop further
				// down does match it.
				String userProducts[] = pref.getString(Config.pref_UserProduct, "").split(
						",");

				System.err.println(Arrays.asList(userProducts));
				// Each element is one book summary, and its Book text picks the branch
				// case-insensitively. A book with no matching code in the preference is skipped,
				// and its strings keep "0".
				for (int i = 0; i < jaray.length(); i++) {

					JSONObject j = jaray.getJSONObject(i);

					// Code "14" only reveals the Today P/L view. The check repeats for each
					// element, so with an empty array the view's visibility is left unchanged.
					if (Arrays.asList(userProducts).indexOf("14") > -1) {
						DashBoard.TODAYPL.setVisibility(View.VISIBLE);
					}

					// The mutual fund branch, enabled by code "1", is the only source of SIP,
					// ToDayPL and DividendPayout. In every field of every branch, a missing key,
					// an empty value or the text "null" (what optString returns for a JSON null)
					// becomes "0".
					if (j.optString("Book").equalsIgnoreCase("Mutual Fund")
							&& Arrays.asList(userProducts).indexOf("1") > -1) {

						if (j.has("sip")) {
							if (j.optString("sip").equalsIgnoreCase("")
									|| j.optString("sip").equalsIgnoreCase(
											"null")) {
								SIP = "0";
							} else
								SIP = j.optString("sip");

						} else
							SIP = "0";

						if (j.has("ToDayPL")) {
							if (j.optString("ToDayPL").equalsIgnoreCase("")
									|| j.optString("ToDayPL").equalsIgnoreCase(
											"null")) {
								TODAYPL = "0";
							} else
								TODAYPL = j.optString("ToDayPL");

						} else
							TODAYPL = "0";

						if (j.has("DividendPayout")) {
							if (j.optString("DividendPayout").equalsIgnoreCase(
									"")
									|| j.optString("DividendPayout")
											.equalsIgnoreCase("null")) {
								DIVIDENDPAYOUT = "0";
							} else
								DIVIDENDPAYOUT = j
										.optString("DividendPayout");

						} else
							DIVIDENDPAYOUT = "0";

						if (j.has("InvAmount")) {
							if (j.optString("InvAmount").equalsIgnoreCase("")
									|| j.optString("InvAmount").equalsIgnoreCase(
											"null")) {
								Mutual_InvAmount = "0";
							} else
								Mutual_InvAmount = j.optString("InvAmount");
						} else
							Mutual_InvAmount = "0";
						// The sum is truncated to a whole number after each addition. For example,
						// a cost of 0 plus "1500.7" gives 1500, and a later "200.6" gives 1700. If
						// the same book appears twice, both rows are summed, but the strings keep
						// only the later row.
						cost_ += Double.parseDouble(Mutual_InvAmount);

						if (j.has("MarketValue")) {
							if (j.optString("MarketValue").equalsIgnoreCase("")
									|| j.optString("MarketValue")
											.equalsIgnoreCase("null")) {
								Mutual_MarketValue = "0";
							} else
								Mutual_MarketValue = j.optString("MarketValue");
						} else
							Mutual_MarketValue = "0";
						// Non-numeric text such as "n/a" throws NumberFormatException here, which
						// skips the rest of the update and ends in the catch with the toast.
						total += Double.parseDouble(Mutual_MarketValue);

						if (j.has("PL")) {
							if (j.optString("PL").equalsIgnoreCase("")
									|| j.optString("PL").equalsIgnoreCase(
											"null")) {
								Mutual_NETPL = "0";
							} else
								Mutual_NETPL = j.optString("PL");
						} else
							Mutual_NETPL = "0";
						// Mutual fund profit is read from the key "PL", while the fixed deposit,
						// bond and equity branches read "NETPL".
						NETPL_ += Double.parseDouble(Mutual_NETPL);

						if (j.has("ABS")) {
							if (j.optString("ABS").equalsIgnoreCase("")
									|| j.optString("ABS").equalsIgnoreCase(
											"null")) {
								Mutual_ABS = "0";
							} else
								Mutual_ABS = "" + j.optDouble("ABS");
						} else
							Mutual_ABS = "0";

						if (j.has("GrandXirr")) {
							if (j.optString("GrandXirr").equalsIgnoreCase("")
									|| j.optString("GrandXirr").equalsIgnoreCase(
											"null")) {
								Mutual_GrandXirr = "0";
							} else
								Mutual_GrandXirr = ""
										+ j.optDouble("GrandXirr");
						} else
							Mutual_GrandXirr = "0";

					}

					else if (j.optString("Book").equalsIgnoreCase(
							"Fixed Deposit")
							&& Arrays.asList(userProducts).indexOf("2") > -1) {

						if (j.has("InvAmount")) {
							if (j.optString("InvAmount").equalsIgnoreCase("")
									|| j.optString("InvAmount").equalsIgnoreCase(
											"null")) {
								Fixed_InvAmount = "0";
							} else
								Fixed_InvAmount = j.optString("InvAmount");

						} else
							Fixed_InvAmount = "0";
						cost_ += Double.parseDouble(Fixed_InvAmount);

						if (j.has("MarketValue")) {
							if (j.optString("MarketValue").equalsIgnoreCase("")
									|| j.optString("MarketValue")
											.equalsIgnoreCase("null")) {
								Fixed_MarketValue = "0";
							} else
								Fixed_MarketValue = j.optString("MarketValue");

						} else
							Fixed_MarketValue = "0";

						total += Double.parseDouble(Fixed_MarketValue);
						if (j.has("NETPL")) {
							if (j.optString("NETPL").equalsIgnoreCase("")
									|| j.optString("NETPL").equalsIgnoreCase(
											"null")) {
								Fixed_NETPL = "0";
							} else
								Fixed_NETPL = j.optString("NETPL");

						} else
							Fixed_NETPL = "0";
						NETPL_ += Double.parseDouble(Fixed_NETPL);

						if (j.has("ABS")) {
							if (j.optString("ABS").equalsIgnoreCase("")
									|| j.optString("ABS").equalsIgnoreCase(
											"null")) {
								Fixed_ABS = "0";
							} else
								Fixed_ABS = "" + j.optDouble("ABS");

						} else
							Fixed_ABS = "0";
						// There is no has() check here, but optString returns "" for a missing
						// key, so a missing GrandXirr still becomes "0".
						if (j.optString("GrandXirr").equalsIgnoreCase("")
								|| j.optString("GrandXirr").equalsIgnoreCase(
										"null")) {
							Fixed_GrandXirr = "0";
						} else
							Fixed_GrandXirr = "" + j.optDouble("GrandXirr");

					}

					else if (j.optString("Book").equalsIgnoreCase("Bond")
							&& Arrays.asList(userProducts).indexOf("3") > -1) {

						if (j.has("InvAmount")) {
							if (j.optString("InvAmount").equalsIgnoreCase("")
									|| j.optString("InvAmount").equalsIgnoreCase(
											"null")) {
								Bond_InvAmount = "0";
							} else
								Bond_InvAmount = j.optString("InvAmount");

						} else
							Bond_InvAmount = "0";
						cost_ += Double.parseDouble(Bond_InvAmount);

						if (j.has("MarketValue")) {
							if (j.optString("MarketValue").equalsIgnoreCase("")
									|| j.optString("MarketValue")
											.equalsIgnoreCase("null")) {
								Bond_MarketValue = "0";
							} else
								Bond_MarketValue = j.optString("MarketValue");

						} else
							Bond_MarketValue = "0";
						total += Double.parseDouble(Bond_MarketValue);

						if (j.has("NETPL")) {
							if (j.optString("NETPL").equalsIgnoreCase("")
									|| j.optString("NETPL").equalsIgnoreCase(
											"null")) {
								Bond_NETPL = "0";
							} else
								Bond_NETPL = j.optString("NETPL");

						} else
							Bond_NETPL = "0";
						NETPL_ += Double.parseDouble(Bond_NETPL);

						if (j.has("ABS")) {
							if (j.optString("ABS").equalsIgnoreCase("")
									|| j.optString("ABS").equalsIgnoreCase(
											"null")) {
								Bond_ABS = "0";
							} else
								Bond_ABS = "" + j.optDouble("ABS");

						} else
							Bond_ABS = "0";

						if (j.has("GrandXirr")) {
							if (j.optString("GrandXirr").equalsIgnoreCase("")
									|| j.optString("GrandXirr").equalsIgnoreCase(
											"null")) {
								Bond_GrandXirr = "0";
							} else
								Bond_GrandXirr = "" + j.optDouble("GrandXirr");

						} else
							Bond_GrandXirr = "0";

					}

					else if (j.optString("Book").equalsIgnoreCase("Equity")
							&& Arrays.asList(userProducts).indexOf("6") > -1) {

						if (j.has("InvAmount")) {
							if (j.optString("InvAmount").equalsIgnoreCase("")
									|| j.optString("InvAmount").equalsIgnoreCase(
											"null")) {
								Equity_InvAmount = "0";
							} else
								Equity_InvAmount = j.optString("InvAmount");

						} else
							Equity_InvAmount = "0";
						cost_ += Double.parseDouble(Equity_InvAmount);

						if (j.has("MarketValue")) {
							if (j.optString("MarketValue").equalsIgnoreCase("")
									|| j.optString("MarketValue")
											.equalsIgnoreCase("null")) {
								Equity_MarketValue = "0";
							} else
								Equity_MarketValue = j.optString("MarketValue");

						} else
							Equity_MarketValue = "0";
						total += Double.parseDouble(Equity_MarketValue);

						if (j.has("NETPL")) {
							if (j.optString("NETPL").equalsIgnoreCase("")
									|| j.optString("NETPL").equalsIgnoreCase(
											"null")) {
								Equity_NETPL = "0";
							} else
								Equity_NETPL = j.optString("NETPL");

						} else
							Equity_NETPL = "0";
						NETPL_ += Double.parseDouble(Equity_NETPL);

						if (j.has("ABS")) {
							if (j.optString("ABS").equalsIgnoreCase("")
									|| j.optString("ABS").equalsIgnoreCase(
											"null")) {
								Equity_ABS = "0";
							} else
								Equity_ABS = "" + j.optDouble("ABS");
						} else
							Equity_ABS = "0";

						if (j.has("GrandXirr")) {
							if (j.optString("GrandXirr").equalsIgnoreCase("")
									|| j.optString("GrandXirr").equalsIgnoreCase(
											"null")) {
								Equity_GrandXirr = "0";
							} else
								Equity_GrandXirr = ""
										+ j.optDouble("GrandXirr");
						} else
							Equity_GrandXirr = "0";

					}

					else if (j.optString("Book").equalsIgnoreCase(
							"General Insurance")
							&& Arrays.asList(userProducts).indexOf("5") > -1) {

						if (j.has("InvAmount")) {
							if (j.optString("InvAmount").equalsIgnoreCase("")
									|| j.optString("InvAmount").equalsIgnoreCase(
											"null")) {
								GI_SumAssured = "0";
							} else
								GI_SumAssured = j.optString("InvAmount");

						} else
							GI_SumAssured = "0";

						if (j.has("MarketValue")) {
							if (j.optString("MarketValue").equalsIgnoreCase("")
									|| j.optString("MarketValue")
											.equalsIgnoreCase("null")) {
								GI_PremiumAmt = "0";
							} else
								GI_PremiumAmt = j.optString("MarketValue");

						} else
							GI_PremiumAmt = "0";

					}

					else if (j.optString("Book").equalsIgnoreCase(
							"Life Insurance")
							&& Arrays.asList(userProducts).indexOf("4") > -1) {

						if (j.has("InvAmount")) {
							if (j.optString("InvAmount").equalsIgnoreCase("")
									|| j.optString("InvAmount").equalsIgnoreCase(
											"null")) {
								Life_SumAssured = "0";
							} else
								Life_SumAssured = j.optString("InvAmount");

						} else
							Life_SumAssured = "0";

						if (j.has("MarketValue")) {
							if (j.optString("MarketValue").equalsIgnoreCase("")
									|| j.optString("MarketValue")
											.equalsIgnoreCase("null")) {
								Life_PremiumAmt = "0";
							} else
								Life_PremiumAmt = j.optString("MarketValue");

						} else
							Life_PremiumAmt = "0";

					}
				}

				// Counts the enabled books whose figures are all zero (zeroBooks) and the enabled books
				// (books); the no-data view appears when every enabled book is zero.
				int zeroBooks = 0, books = 0;
				// Skipped for an empty preference, so zeroBooks stays 0 and the no-data view is never
				// shown.
				if (pref.getString(Config.pref_UserProduct, "").trim().length() > 0) {

					// Each listed code is counted once per occurrence, so a repeated code adds to
					// both counts again.
					for (String product : userProducts) {
						// Only single codes 1 to 6 count as books, so "14" is not counted. For
						// example, with "1,4,14", books is 2; if the mutual fund and life figures
						// are both zero, zeroBooks is also 2.
						if (product.trim().matches("[1-6]"))
							books++;

						if (product.trim().equals("1")) {

							// A book is treated as empty only when every stored figure parses to
							// exactly zero. Each enabled book's layout is explicitly set either to
							// GONE or to VISIBLE.
							if (Double.parseDouble(Mutual_InvAmount) == 0
									&& Double.parseDouble(Mutual_MarketValue) == 0
									&& Double.parseDouble(Mutual_NETPL) == 0
									&& Double.parseDouble(Mutual_ABS) == 0
									&& Double.parseDouble(Mutual_GrandXirr) == 0) {

								DashBoard.Mutual_Fund_layout
										.setVisibility(View.GONE);
								zeroBooks++;

							} else {

								DashBoard.Mutual_Fund_layout
										.setVisibility(View.VISIBLE);
							}

						}

						if (product.trim().equals("2")) {

							if (Double.parseDouble(Fixed_InvAmount) == 0
									&& Double.parseDouble(Fixed_MarketValue) == 0
									&& Double.parseDouble(Fixed_NETPL) == 0
									&& Double.parseDouble(Fixed_ABS) == 0
									&& Double.parseDouble(Fixed_GrandXirr) == 0) {
								DashBoard.Fixed_Deposit_layout
										.setVisibility(View.GONE);
								zeroBooks++;

							} else {
								DashBoard.Fixed_Deposit_layout
										.setVisibility(View.VISIBLE);
							}

						}

						if (product.trim().equals("3")) {

							if (Double.parseDouble(Bond_InvAmount) == 0
									&& Double.parseDouble(Bond_MarketValue) == 0
									&& Double.parseDouble(Bond_NETPL) == 0
									&& Double.parseDouble(Bond_ABS) == 0
									&& Double.parseDouble(Bond_GrandXirr) == 0) {
								DashBoard.Bond_layout.setVisibility(View.GONE);
								zeroBooks++;

							} else {
								DashBoard.Bond_layout
										.setVisibility(View.VISIBLE);
							}

						}

						// Insurance books have only two figures, so only the sum assured and the
						// premium are tested.
						if (product.trim().equals("5")) {

							if (Double.parseDouble(GI_SumAssured) == 0
									&& Double.parseDouble(GI_PremiumAmt) == 0) {
								DashBoard.GI_layout.setVisibility(View.GONE);
								zeroBooks++;

							} else {
								DashBoard.GI_layout.setVisibility(View.VISIBLE);
							}

						}

						if (product.trim().equals("4")) {

							if (Double.parseDouble(Life_SumAssured) == 0
									&& Double.parseDouble(Life_PremiumAmt) == 0) {
								DashBoard.Life_layout.setVisibility(View.GONE);
								zeroBooks++;

							} else {
								DashBoard.Life_layout
										.setVisibility(View.VISIBLE);
							}

						}

						if (product.trim().equals("6")) {

							if (Double.parseDouble(Equity_InvAmount) == 0
									&& Double.parseDouble(Equity_MarketValue) == 0
									&& Double.parseDouble(Equity_NETPL) == 0
									&& Double.parseDouble(Equity_ABS) == 0
									&& Double.parseDouble(Equity_GrandXirr) == 0) {
								DashBoard.Equity_layout.setVisibility(View.GONE);
								zeroBooks++;

							} else {
								DashBoard.Equity_layout
										.setVisibility(View.VISIBLE);
							}

						}

					}

				}

				// Hides the scroll and grand total only when every enabled book was counted as
				// zero-valued; the layouts were already set to GONE above.
				if (zeroBooks > 0 && zeroBooks == books) {

					DashBoard.scroll.setVisibility(View.GONE);
					DashBoard.GrandTotalLayout.setVisibility(View.GONE);
					DashBoard.NoDataFound.setVisibility(View.VISIBLE);
				}

				// The SIP label appears only for a positive amount. The amount is cut to a whole
				// number before Config.convert formats it.
				if (Double.parseDouble(SIP) > 0)
					DashBoard.SIP.setText("SIP : "
							+ Config.convert(
									(long) Double.parseDouble(SIP)));
				else
					DashBoard.SIP.setText("");

				// The " | " separator is added whenever SIP is non-zero, so Today P/L reads as a
				// continuation of the SIP text. A zero Today P/L clears the label.
				if (Double.parseDouble(TODAYPL) != 0
						&& Double.parseDouble(SIP) == 0)
					DashBoard.TODAYPL.setText("ToDay P/L : "
							+ Config.convert(
									(long) Double.parseDouble(TODAYPL)));
				else if (Double.parseDouble(TODAYPL) != 0)
					DashBoard.TODAYPL.setText(" | ToDay P/L : "
							+ Config.convert(
									(long) Double.parseDouble(TODAYPL)));
				else
					DashBoard.TODAYPL.setText("");

				// Dividend payout is formatted like the other money values, truncated to a long
				// first. Zero counts as non-negative, so it is shown in green.
				DashBoard.DIVIDENDPAYOUT.setText(Config
						.convert((long) Double.parseDouble(DIVIDENDPAYOUT)));

				if (Double.parseDouble(DIVIDENDPAYOUT) >= 0)
					DashBoard.DIVIDENDPAYOUT.setTextColor(c.getResources()
							.getColor(R.color.green));
				else
					DashBoard.DIVIDENDPAYOUT.setTextColor(c.getResources()
							.getColor(R.color.red));

				// The same pattern repeats for each figure below: choose green when the value is
				// zero or above and red when it is below zero, then set the text. Money values go
				// through Config.convert after a cast to long, and XIRR and ABS values go through
				// Config.convertDouble unrounded.
				if (Double.parseDouble(Mutual_MarketValue) >= 0)
					DashBoard.MarketValue_market.setTextColor(c.getResources()
							.getColor(R.color.green));
				else
					DashBoard.MarketValue_market.setTextColor(c.getResources()
							.getColor(R.color.red));
				// The (long) cast drops the fraction: "1500.5" shows as 1,500.
				DashBoard.MarketValue_market.setText(""
						+ Config.convert((long) Double.parseDouble(Mutual_MarketValue)));

				if (Double.parseDouble(Mutual_InvAmount) >= 0)
					DashBoard.Cost_market.setTextColor(c.getResources().getColor(
							R.color.green));
				else
					DashBoard.Cost_market.setTextColor(c.getResources().getColor(
							R.color.red));
				DashBoard.Cost_market.setText(""
						+ Config.convert((long) Double.parseDouble(Mutual_InvAmount)));

				if (Double.parseDouble(Mutual_NETPL) >= 0)
					DashBoard.NetPL_market.setTextColor(c.getResources().getColor(
							R.color.green));
				else
					DashBoard.NetPL_market.setTextColor(c.getResources().getColor(
							R.color.red));
				DashBoard.NetPL_market.setText(""
						+ Config.convert(
								(long) Double.parseDouble(Mutual_NETPL)));
				
				// For Client_ID "T2", the mutual fund Net P/L, XIRR and ABS colours are overridden
				// to black. Each override must come after the green or red choice it replaces.
				if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {
					DashBoard.NetPL_market.setTextColor(c.getResources().getColor(
									R.color.black));
				}

				if (Double.parseDouble(Mutual_GrandXirr) >= 0)
					DashBoard.XIRR_market.setTextColor(c.getResources().getColor(
							R.color.green));
				else
					DashBoard.XIRR_market.setTextColor(c.getResources().getColor(
							R.color.red));
				DashBoard.XIRR_market
						.setText(""
								+ Config.convertDouble(
										Double.parseDouble(Mutual_GrandXirr)));

				if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {

					DashBoard.XIRR_market.setTextColor(c.getResources().getColor(
									R.color.black));
				}

				if (Double.parseDouble(Mutual_ABS) >= 0)
					DashBoard.ABS_market.setTextColor(c.getResources().getColor(
							R.color.green));
				else
					DashBoard.ABS_market.setTextColor(c.getResources().getColor(
							R.color.red));
				DashBoard.ABS_market
						.setText(""
								+ Config.convertDouble(
										Double.parseDouble(Mutual_ABS)));
						
				if (pref.getString("Client_ID", "").equalsIgnoreCase("T2")) {

					DashBoard.ABS_market.setTextColor(c.getResources().getColor(
									R.color.black));
				}


				// The fixed deposit row is written even when its layout was hidden above, so the
				// views always hold this reply's values or "0".
				if (Double.parseDouble(Fixed_MarketValue) >= 0) {
					DashBoard.MarketValue_Fixed_Deposit.setTextColor(c
							.getResources().getColor(R.color.green));
				} else {
					DashBoard.MarketValue_Fixed_Deposit.setTextColor(c
							.getResources().getColor(R.color.red));
				}
				DashBoard.MarketValue_Fixed_Deposit
						.setText(""
								+ Config.convert(
										(long) Double.parseDouble(Fixed_MarketValue)));

				if (Double.parseDouble(Fixed_InvAmount) >= 0) {
					DashBoard.Cost_Fixed_Deposit.setTextColor(c.getResources()
							.getColor(R.color.green));
				} else {
					DashBoard.Cost_Fixed_Deposit.setTextColor(c.getResources()
							.getColor(R.color.red));
				}
				DashBoard.Cost_Fixed_Deposit
						.setText(""
								+ Config.convert(
										(long) Double.parseDouble(Fixed_InvAmount)));

				if (Double.parseDouble(Fixed_NETPL) >= 0) {
					DashBoard.NetPL_Fixed_Deposit.setTextColor(c.getResources()
							.getColor(R.color.green));
				} else {
					DashBoard.NetPL_Fixed_Deposit.setTextColor(c.getResources()
							.getColor(R.color.red));
				}
				DashBoard.NetPL_Fixed_Deposit.setText(""
						+ Config.convert((long) Double.parseDouble(Fixed_NETPL)));

				if (Double.parseDouble(Fixed_GrandXirr) >= 0) {
					DashBoard.XIRR_Fixed_Deposit.setTextColor(c.getResources()
							.getColor(R.color.green));
				} else {
					DashBoard.XIRR_Fixed_Deposit.setTextColor(c.getResources()
							.getColor(R.color.red));
				}
				DashBoard.XIRR_Fixed_Deposit
						.setText(""
								+ Config.convertDouble(
										Double.parseDouble(Fixed_GrandXirr)));

				if (Double.parseDouble(Fixed_ABS) >= 0) {
					DashBoard.ABS_Fixed_Deposit.setTextColor(c.getResources()
							.getColor(R.color.green));
				} else {
					DashBoard.ABS_Fixed_Deposit.setTextColor(c.getResources()
							.getColor(R.color.red));
				}
				DashBoard.ABS_Fixed_Deposit.setText(""
						+ Config.convertDouble(Double.parseDouble(Fixed_ABS)));

				if (Double.parseDouble(Bond_MarketValue) >= 0) {
					DashBoard.MarketValue_Bond.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.MarketValue_Bond.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.MarketValue_Bond.setText("" + Config.convert((long) Double.parseDouble(Bond_MarketValue)));

				if (Double.parseDouble(Bond_InvAmount) >= 0) {
					DashBoard.Cost_Bond.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.Cost_Bond.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.Cost_Bond.setText("" + Config.convert((long) Double.parseDouble(Bond_InvAmount)));

				if (Double.parseDouble(Bond_NETPL) >= 0) {
					DashBoard.NetPL_Bond.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.NetPL_Bond.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.NetPL_Bond.setText("" + Config.convert((long) Double.parseDouble(Bond_NETPL)));

				if (Double.parseDouble(Bond_GrandXirr) >= 0) {
					DashBoard.XIRR_Bond.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.XIRR_Bond.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.XIRR_Bond.setText(""
						+ Config.convertDouble(Double.parseDouble(Bond_GrandXirr)));

				if (Double.parseDouble(Bond_ABS) >= 0) {
					DashBoard.ABS_Bond.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.ABS_Bond.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.ABS_Bond.setText("" + Config.convertDouble(Double.parseDouble(Bond_ABS)));

				if (Double.parseDouble(Equity_MarketValue) >= 0) {
					DashBoard.MarketValue_Equity.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.MarketValue_Equity.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.MarketValue_Equity.setText(""
						+ Config.convert((long) Double.parseDouble(Equity_MarketValue)));

				if (Double.parseDouble(Equity_InvAmount) >= 0) {
					DashBoard.Cost_Equity.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.Cost_Equity.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.Cost_Equity.setText("" + Config.convert((long) Double.parseDouble(Equity_InvAmount)));

				if (Double.parseDouble(Equity_NETPL) >= 0) {
					DashBoard.NetPL_Equity.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.NetPL_Equity.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.NetPL_Equity.setText("" + Config.convert((long) Double.parseDouble(Equity_NETPL)));

				if (Double.parseDouble(Equity_GrandXirr) >= 0) {
					DashBoard.XIRR_Equity.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.XIRR_Equity.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.XIRR_Equity.setText(""
						+ Config.convertDouble(Double.parseDouble(Equity_GrandXirr)));

				if (Double.parseDouble(Equity_ABS) >= 0) {
					DashBoard.ABS_Equity.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.ABS_Equity.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.ABS_Equity.setText("" + Config.convertDouble(Double.parseDouble(Equity_ABS)));

				// Insurance rows show the premium and sum assured that were read from MarketValue
				// and InvAmount.
				if (Double.parseDouble(GI_PremiumAmt) >= 0) {
					DashBoard.PremiumAmt_GI.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.PremiumAmt_GI.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.PremiumAmt_GI.setText("" + Config.convert((long) Double.parseDouble(GI_PremiumAmt)));

				if (Double.parseDouble(GI_SumAssured) >= 0) {
					DashBoard.SumAssured_GI.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.SumAssured_GI.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.SumAssured_GI.setText("" + Config.convert((long) Double.parseDouble(GI_SumAssured)));

				if (Double.parseDouble(Life_PremiumAmt) >= 0) {
					DashBoard.PremiumAmt_Life.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.PremiumAmt_Life.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.PremiumAmt_Life.setText(""
						+ Config.convert((long) Double.parseDouble(Life_PremiumAmt)));

				if (Double.parseDouble(Life_SumAssured) >= 0) {
					DashBoard.SumAssured_Life.setTextColor(c.getResources().getColor(R.color.green));
				} else {
					DashBoard.SumAssured_Life.setTextColor(c.getResources().getColor(R.color.red));
				}
				DashBoard.SumAssured_Life.setText(""
						+ Config.convert((long) Double.parseDouble(Life_SumAssured)));

				// The grand totals include only mutual funds, fixed deposits, bonds and equity,
				// already truncated to whole numbers as they were summed.
				DashBoard.net_worth.setText(Config.convert(total));
				DashBoard.cost.setText(Config.convert(cost_));
				DashBoard.gain.setText(Config.convert(NETPL_));

			}
			// This dismissal also covers the non-200 path, which shows its alert without returning
			// early.
			if (DashBoard.progress.isShowing())
				DashBoard.progress.dismiss();
		} catch (Exception e) {
			// Any failure during parsing or display lands here, after some views may already have
			// been updated. Dismissal is wrapped separately so that a failure there still lets the
			// toast show.
			try {

				if (DashBoard.progress.isShowing())
					DashBoard.progress.dismiss();
			} catch (Exception e2) {
				e2.printStackTrace();

			}
			Toast.makeText(c, "No record found", Toast.LENGTH_SHORT).show();

			Log.e("Error parssing Result", "Dashboard " + e.toString());
		}
	}

}
