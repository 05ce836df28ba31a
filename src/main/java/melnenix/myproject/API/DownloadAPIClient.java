package melnenix.myproject.API;

import retrofit2.Retrofit;

/** Retrofit for report downloads; built for the given base URL ("scheme://host") on every call. */
public class DownloadAPIClient {
    public static Retrofit getAll(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/").build();
    }
}
