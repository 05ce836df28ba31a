package melnenix.myproject.API;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {
    /** The file at the path (after the host) of the base URL. */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
