/*
 * Gathers the static names and helpers the rest of the app shares: strings used as request method
 * and form names, keys for the default preferences, money formatting in the Indian grouping style,
 * ready-made dialogs, Fresco image loading, a form POST and a body-to-file copy. Every member is
 * static, so no instance state exists. The formatting pair works as a chain: convertDouble splits
 * an amount into rupees and paise and hands the rupees to convert. post and
 * writeResponseBodyToDisk do blocking I/O, so they must run off Android's main thread.
 */
package melnenix.myproject.Custom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.WindowManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import melnenix.myproject.R;

/**
 * App-wide constants and helpers: web method names (each the name of its method on the
 * back-end), preference keys, number formats and the common alerts.
 */
public class Config {

    /**
     * Decodes the text of each response read by post; the form body there is encoded through the
     * separate "UTF-8" name instead.
     */
    public static final Charset charset = StandardCharsets.UTF_8;

    // web methods (appended to .../mobileapp.asmx/ or .../webservice.asmx/)
    public static final String Login = "Login";
    /**
     * Each value repeats its constant's name; the string is the method name, so changing the text
     * changes which method is addressed, while renaming the identifier does not.
     */
    public static final String Login_GCM = "Login_GCM";
    public static final String AdminLogin = "AdminLogin";
    public static final String GetVesion_new = "GetVesion_new";
    public static final String GetDistributorSettings = "GetDistributorSettings";
    public static final String Dashboard = "Dashboard";
    public static final String GetNotification = "GetNotification";
    public static final String GetTran = "GetTran";
    public static final String MF_FamilyWise = "MF_FamilyWise";
    public static final String MF_SchemeWise = "MF_SchemeWise";
    public static final String BO_FamilyWise = "BO_FamilyWise";
    public static final String BO_SchemeWise = "BO_SchemeWise";
    public static final String EQ_FamilyWise = "EQ_FamilyWise";
    public static final String EQ_SchemeWise = "EQ_SchemeWise";
    public static final String FD_FamilyWise = "FD_FamilyWise";
    public static final String FD_SchemeWise = "FD_SchemeWise";
    public static final String GI_Details = "GI_Details";
    public static final String GI_Business = "GI_Business";
    public static final String GI_Renewal_List = "GI_Renewal_List";
    public static final String FD_Business = "FD_Business";
    public static final String FD_Renewal_List = "FD_Renewal_List";
    public static final String GetSIPScheme = "GetSIPScheme";
    public static final String GetSIP_ARB = "GetSIP_ARB";
    public static final String GetSIPDashboard = "GetSIPDashboard";
    public static final String GetSIPDashboard_ARB = "GetSIPDashboard_ARB";
    public static final String GetAumAmcWise = "GetAumAmcWise";
    public static final String GetAum_ARB = "GetAum_ARB";
    /**
     * Unlike its neighbours, this holds a complete address ending in the method name rather than
     * the bare name.
     */
    public static final String getLTST = "https://www.service.example/MobileApp/mobileapp.asmx/getLTST";
    public static final String geteqledger = "geteqledger";
    public static final String Get_Member_Bse_api = "Get_Member_Bse_api";
    public static final String SegmentWise = "SegmentWise";

    public static final String EQ_Ledger = "EQ_Ledger";
    public static final String EQ_LTCG = "EQ_LTCG";
    public static final String EQ_DateWise = "EQ_DateWise";

    public static final String LI_Details = "LI_Details";
    public static final String PolicyPDF = "PolicyPDF";

    public static final String Life_Business = "Life_Business";
    public static final String Life_Renewal_List = "Life_Renewal_List";

    public static final String GetEuINNumBSE = "GetEuINNumBSE";
    public static final String GetAccountForOrderBSE = "GetAccountForOrderBSE";
    public static final String GetClientOfBse = "GetClientOfBse";
    public static final String GetAMCBse = "GetAMCBse";
    public static final String GetAMCBalUnitBse = "GetAMCBalUnitBse";
    public static final String GetSchemeBse = "GetSchemeBse";
    public static final String GetSchemeBalUnitBse = "GetSchemeBalUnitBse";
    public static final String GetBSEBALUNITDATA = "GetBSEBALUNITDATA";
    public static final String GetFolioBse = "GetFolioBse";
    public static final String BSEPurchase_admin = "BSEPurchase_admin";
    public static final String BSERedeem_admin = "BSERedeem_admin";
    public static final String BSESwitch_admin = "BSESwitch_admin";
    public static final String GetRecommendedFunds = "GetRecommendedFunds";

    public static final String GetMaturityList = "GetMaturityList";

    public static final String ChangePassword = "ChangePassword";
    public static final String FO_Outstanding = "FO_Outstanding";
    public static final String FO_Trade = "FO_Trade";
    public static final String FO_Ledger = "FO_Ledger";
    public static final String GetFactSheet = "GetFactSheet";

    public static final String GetClientList = "GetClientList";
    public static final String GetClientLogins = "GetClientLogins";
    public static final String GetFolioSummary = "GetFolioSummary";
    public static final String GetIncomeTaxReport = "GetIncomeTaxReport";
    public static final String GetDetailReport = "GetDetailReport";

    // form fields
    public static final String Get_Member_Bse_api_DistributorCode = "Get_Member_Bse_api_DistributorCode";
    /**
     * Field names for the income tax report request, each again equal to its constant's name.
     */
    public static final String getincometax_DistributorCode = "getincometax_DistributorCode";
    public static final String getincometax_clientcode = "getincometax_clientcode";
    public static final String getincometax_familytype = "getincometax_familytype";
    public static final String getincometax_clientname = "getincometax_clientname";
    public static final String getincometax_fromdate = "getincometax_fromdate";
    public static final String getincometax_todate = "getincometax_todate";
    public static final String getincometax_reporttype = "getincometax_reporttype";
    public static final String getincometax_sendemail = "getincometax_sendemail";

    // preference keys
    public static final String Login_Type = "Login_Type";
    /**
     * Keys in the default shared preferences; changing one of these strings makes values saved
     * under the old key unreachable.
     */
    public static final String Login_Type_Reset = "Login_Type_Reset";
    public static final String ARB_ClientType = "ARB_ClientType";
    public static final String ARB_ClientTypes = "ARB_ClientTypes";
    public static final String ARB_ClientCd = "ARB_ClientCd";
    public static final String ARB_ClientName = "ARB_ClientName";
    public static final String ARB_userid = "ARB_userid";
    public static final String ARB_Password = "ARB_Password";
    public static final String AdminClientCd = "AdminClientCd";
    public static final String AdminPwd = "AdminPwd";
    public static final String pref_UserList = "pref_UserList";
    public static final String pref_UserProduct = "pref_UserProduct";
    public static final String pref_AdminProduct = "pref_AdminProduct";
    public static final String pref_CHANNEL_ID = "pref_CHANNEL_ID";
    public static final String Company_Name = "Company_Name";
    public static final String Scrip_Name = "Scrip_Name";

    /** Whole rupees with Indian digit grouping, e.g. -12,34,567. */
    public static String convert(long value) {
        // Grouping works on the digits of the absolute value only; the sign is added back at the
        // end.
        String digits = String.valueOf(Math.abs(value));
        StringBuilder sb = new StringBuilder();
        int n = digits.length();
        for (int i = 0; i < n; i++) {
            sb.append(digits.charAt(i));
            // left counts the digits still to come after position i; a comma goes where that count
            // is 3, or 3 plus an even number (5, 7, ...).
            int left = n - 1 - i;
            // Trace for 1234567 (n = 7): left 5 puts a comma after "12" and left 3 puts one after
            // "1234", giving 12,34,567; 1234 gets only the left-3 comma, 1,234, and three digits
            // or fewer get none.
            if (left > 0 && (left == 3 || (left > 3 && (left - 3) % 2 == 0))) sb.append(',');
        }
        return (value < 0 ? "-" : "") + sb;
    }

    /** Two decimals with Indian digit grouping, e.g. 1,234.50. */
    public static String convertDouble(double value) {
        // Rounds to whole paise first, so amounts such as 2.999 carry into the rupee part: 299.9
        // rounds to 300 cents, printed as 3.00.
        long cents = Math.round(Math.abs(value) * 100);
        // cents / 100 is the rupee part, grouped by convert, and cents % 100 is zero-padded to two
        // digits, so 1234.5 gives 123450 cents, "1,234" and "50".
        String s = convert(cents / 100) + "." + String.format("%02d", cents % 100);
        // The minus sign is dropped when the amount rounds to zero, so -0.004 prints 0.00 rather
        // than -0.00.
        return (value < 0 && cents != 0 ? "-" : "") + s;
    }

    /** The alert for a request that failed: no answer (status 0) or an HTTP error status. */
    public static void Alert(Context c, int statusCode) {
        // Status 0 is taken as no answer and shows the connection dialog; any other code appears
        // in the message text.
        if (statusCode == 0) showAlertDialog(c);
        else AlertMessage(c, "Server error (" + statusCode + "). Please try again later.");
    }

    public static void AlertMessage(Context c, String message) {
        new AlertDialog.Builder(c).setMessage(message).setPositiveButton("OK", null).show();
    }

    /** Shows a progress dialog that keeps the screen on and cannot be cancelled. */
    public static ProgressDialog progress(Context c) {
        // The returned dialog is already showing and the caller owns it; setCancelable(false)
        // below removes back and outside touches as ways to close it, so the caller must dismiss
        // it.
        ProgressDialog p = new ProgressDialog(c, R.style.MyTheme);
        p.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        p.setCancelable(false);
        p.show();
        return p;
    }

    public static void showAlertDialog(Context c) {
        new AlertDialog.Builder(c).setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null).show();
    }

    public static void loadImageWithCache(Context c, boolean circle, SimpleDraweeView view, String url,
                                          Drawable placeholder, ScalingUtils.ScaleType scaleType) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // The same drawable serves as placeholder and failure image, so a failed load looks like
        // one still loading.
        hierarchy.setPlaceholderImage(placeholder, scaleType);
        hierarchy.setFailureImage(placeholder, scaleType);
        hierarchy.setActualImageScaleType(scaleType);
        // Rounding is set only when circle is true; false leaves whatever rounding the hierarchy
        // already has.
        if (circle) hierarchy.setRoundingParams(com.facebook.drawee.generic.RoundingParams.asCircle());
        // Passing the current controller as the old one lets Fresco reuse it rather than build a
        // new one on each call.
        view.setController(Fresco.newDraweeControllerBuilder().setOldController(view.getController())
                .setImageRequest(ImageRequest.fromUri(Uri.parse(url))).build());
    }

    /**
     * POSTs the form (name, value, name, value, ...) to url; status[0] gets the HTTP status (0 when no
     * answer came) and the answer's text is returned (null when none).
     */
    public static String post(String url, int[] status, String... form) {
        try {
            List<NameValuePair> params = new ArrayList<>();
            // Reads the varargs two at a time as name, value; with an odd count the last name has
            // no value and is skipped.
            for (int i = 0; i + 1 < form.length; i += 2) params.add(new BasicNameValuePair(form[i], form[i + 1]));
            HttpPost httppost = new HttpPost(url);
            httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // A new client per call, so no connection or cookie state carries over between
            // requests.
            HttpResponse res = new DefaultHttpClient().execute(httppost);
            // status[0] is written only once a response arrives; when execute throws, the caller's
            // value stays, so callers that start it at 0 get the no-answer case Alert expects.
            status[0] = res.getStatusLine().getStatusCode();
            // readLine strips line breaks, so a multi-line answer comes back joined without
            // separators.
            BufferedReader reader = new BufferedReader(new InputStreamReader(res.getEntity().getContent(), charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            // Any failure, in sending or in reading, ends here and yields null; a status already
            // stored in status[0] is kept.
            Log.e("Config", "post " + url + " " + e);
            return null;
        }
    }

    /** Saves a downloaded body to the given path; true when the whole file was written. */
    public static boolean writeResponseBodyToDisk(Context c, ResponseBody body, String path) {
        // Try-with-resources closes both streams whether the copy ends or throws; FileOutputStream
        // creates the file or truncates an existing one.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(path))) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            // Reached only after read reported end of data (-1) with every chunk written.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives false, and bytes written before it stay in the file.
            return false;
        }
    }
}
