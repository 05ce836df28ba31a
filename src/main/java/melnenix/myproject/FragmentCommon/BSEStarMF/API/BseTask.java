package melnenix.myproject.FragmentCommon.BSEStarMF.API;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Progress;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * POST shared by the BSE tasks: DistributorCode (pref Client_ID) and the execute() arguments under the
 * given field names; on 200 the answer goes to done(), otherwise Config.Alert.
 */
public abstract class BseTask extends AsyncTask<String, Void, String> {
    protected Context c;
    protected SharedPreferences pref;
    private final String method;
    private final String[] keys;
    private HttpResponse res;
    private String response;

    public BseTask(Context c, String method, String... keys) {
        this.c = c;
        this.method = method;
        this.keys = keys;
        pref = PreferenceManager.getDefaultSharedPreferences(c);
        Progress.DisplayDialog();
    }

    @Override
    protected String doInBackground(String... param) {
        String url = "https://api.example/MobileApp/mobileapp.asmx/" + method;
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("DistributorCode", pref.getString("Client_ID", "")));
            for (int i = 0; i < keys.length; i++)
                params.add(new BasicNameValuePair(keys[i], i < param.length && param[i] != null ? param[i] : ""));
            post.setEntity(new UrlEncodedFormEntity(params));
            res = client.execute(post);
            InputStream in = res.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, Config.charset), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            in.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Fail", method + " " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Progress.DismissDialog();
        try {
            if (res.getStatusLine().getStatusCode() != 200)
                Config.Alert(c, res.getStatusLine().getStatusCode());
            else
                done(response);
        } catch (Exception e) {
            Log.e("Error parssing Result", method + " " + e);
        }
    }

    protected abstract void done(String response) throws Exception;

    /** True while Purchase runs the recommended-fund order (menu 65 with pref SchemeDetailRecommendedFunds). */
    protected boolean recommended() {
        return pref.getInt("menu", 0) == 65 && pref.getString("SchemeDetailRecommendedFunds", "").length() > 0
                && melnenix.myproject.FragmentCommon.BSEStarMF.Purchase.flag;
    }
}
