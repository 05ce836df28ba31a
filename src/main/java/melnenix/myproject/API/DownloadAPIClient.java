package melnenix.myproject.API;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

/** Retrofit for report downloads, built for the given base URL ("scheme://host") on every call; callbacks on the main thread. */
public class DownloadAPIClient {
    public static Retrofit getAll(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }
}
