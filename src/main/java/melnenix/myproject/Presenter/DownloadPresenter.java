/*
 * Downloads a file named by a full URL through a Retrofit client and saves the body in an
 * app-named folder under the public Documents directory. It then either shows the saved path or
 * hands the file as a PDF to one of two messaging packages. The constructor shows a non-cancelable
 * progress dialog at once, so downloadPDF is expected to follow on the same instance. The error
 * path dismisses that dialog in onError, and the success path dismisses it in the background
 * task's onPostExecute. The URL is split into a scheme-and-host base for the client and a path for
 * the call, and the body is written off the UI thread before the result is reported on it.
 */
package melnenix.myproject.Presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import melnenix.myproject.API.ApiInterface;
import melnenix.myproject.API.DownloadAPIClient;
import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadPresenter {
    private Activity c;
    private ProgressDialog progress;
    private String TAG = "DownloadPresenter";


    /**
     * The dialog is shown here rather than in downloadPDF, so each presenter covers one download.
     * setCancelable(false) keeps it up until onError or the saved-file step dismisses it. The
     * keep-screen-on flag stops the screen sleeping while the dialog is up.
     */
    public DownloadPresenter(Activity c) {
        this.c = c;
        progress = new ProgressDialog(this.c, R.style.MyTheme);
        progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progress.setCancelable(false);
        progress.show();
    }

    public void downloadPDF(final String file, final int type) {
        System.err.println(file);
        URL url = null;

        try {
            url = new URL(file);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ApiInterface mApiService;
        mApiService = DownloadAPIClient.getAll(url.getProtocol().concat("://").concat(url.getHost())).create(ApiInterface.class);
        Call<ResponseBody> userCall = mApiService.downloadFile(file.replace(url.getProtocol().concat("://").concat(url.getHost()), ""));
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // isSuccessful covers any 2xx code, but only 200 is saved; a 204, for
                    // instance, goes to onError with its status message.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            onDownloadSuccess(file, response.body(), type);
                        } else {
                            onError(response.code(), response.message());
                        }
                    } else {
                        // A non-2xx status ends in onError, normally with the HTTP code and reason
                        // phrase. The JSON branch swaps in the server's message field, or a
                        // generic text when that field is absent.
                        if (response.errorBody() != null) {
                            if (response.code() == 200) {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                String message = "Something went wrong";
                                if (jObjError.has("message")) {
                                    message = jObjError.getString("message");
                                }
                                onError(0, message);
                            } else {
                                onError(response.code(), response.message());
                            }
                        } else {
                            onError(response.code(), response.message());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions raised while handling the response, including those in
                    // onDownloadSuccess before its background task starts, are shown as text with
                    // code 0.
                    System.err.println(call.request());
                    onError(0, e.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable e) {
                Log.e(TAG, e.toString());
                // Connection and I/O failures land here. onError already dismisses the dialog, so
                // the second dismiss has no further effect.
                onError(0, e.toString());
                progress.dismiss();
            }
        });
    }

    /**
     * Derives a prefixed file name, makes sure the target folder exists and writes the body on a
     * background thread. Back on the UI thread it reports the path or shares the file, depending
     * on type.
     */
    private void onDownloadSuccess(String file, final ResponseBody responseBody, int type) {
        Time time = new Time();
        time.setToNow();
        PreferenceManager.getDefaultSharedPreferences(c);
        String name = file.substring(file.lastIndexOf('/') + 1);
        // The random int and the millisecond time are added as numbers before the string starts,
        // so the prefix is their sum. A random part of 37 and a time of 1000000 with report.pdf
        // give 1000037_report.pdf. The random part ranges from 0 to 100.
        name = (int) (Math.ceil(Math.random() * 100)) + time.toMillis(false) + "_" + name;
        final String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + c.getResources().getString(R.string.app_name) + File.separator;
        File directory = new File(folder);
        if (!directory.exists()) {
            boolean created = directory.mkdirs();
            System.err.println(created);
        }
        final String fileName = name;
        // A one-element array lets the background step hand its result to onPostExecute, because
        // the anonymous class can only capture final locals.
        final boolean[] writtenToDisk = new boolean[1];
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread. An OkHttp response body can be consumed only once, so
                // this is its single read.
                writtenToDisk[0] = Config.writeResponseBodyToDisk(c, responseBody, folder.concat(fileName));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Dismissed before any alert or share intent so the dialog does not sit over them.
                progress.dismiss();
                try {
                    if (writtenToDisk[0]) {
                        if (type == 0) {
                            // %20 becomes a space only in the message; the file on disk keeps the
                            // name taken from the URL.
                            Config.AlertMessage(c, "File Download : ".concat(folder.concat(fileName)).replace("%20", " "));
                        } else {
                            // The two package names are tried in order, and the first installed
                            // one receives the file; if neither is found, an alert is shown
                            // instead.
                            if (appInstalledOrNot("com.whatsapp.w4b")) {
                                File media = new File(folder.concat(fileName));
                                // getUriForFile needs an authority matching a provider the app
                                // declares, here the package name plus .provider. The folder must
                                // be covered by that provider's paths, or it throws and the catch
                                // below reports it.
                                Uri uri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", media);
                                Intent waIntent = new Intent();
                                waIntent.setAction(Intent.ACTION_SEND);
                                waIntent.setType("application/pdf");
                                waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                waIntent.setPackage("com.whatsapp.w4b");
                                // Without this read grant, the receiving app could not open the
                                // content URI.
                                waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                c.startActivity(waIntent);
                            } else if (appInstalledOrNot("com.whatsapp")) {
                                System.err.println(fileName);
                                File media = new File(folder.concat(fileName));
                                System.err.println(media);
                                Uri uri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", media);
                                Intent waIntent = new Intent();
                                waIntent.setAction(Intent.ACTION_SEND);
                                waIntent.setType("application/pdf");
                                waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                waIntent.setPackage("com.whatsapp");
                                waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                c.startActivity(waIntent);
                            } else {
                                Config.AlertMessage(c, "Please install WhatsApp Messenger first");
                            }
                        }
                    } else {
                        Config.AlertMessage(c, "Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Config.AlertMessage(c, "Something went wrong!!!");
                }
            }
        }.execute();
    }

    /**
     * The code is not shown; only the message appears, after the dialog is dismissed.
     */
    private void onError(int code, String message) {
        progress.dismiss();
        Config.AlertMessage(c, message);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager cannot find,
     * which maps to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = c.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            System.err.println(e);
            app_installed = false;
        }
        return app_installed;
    }
}
