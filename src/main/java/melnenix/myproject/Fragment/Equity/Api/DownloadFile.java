/*
 * Downloads the file at the URL passed as the first execute argument into Documents/<app name>/ on
 * shared storage, then posts a notification that opens it. onPreExecute shows a horizontal
 * progress dialog on the UI thread. doInBackground streams the body to disk and publishes
 * whole-number percentages, which onProgressUpdate passes to that dialog. doInBackground sets the
 * fileName and folder fields, and onPostExecute reads them, so one instance serves one download.
 * onPostExecute tells success from failure by checking whether the returned string equals folder +
 * fileName. Notification ids come from a counter in default shared preferences that goes up after
 * each post.
 */
package melnenix.myproject.Fragment.Equity.Api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.R;

public class DownloadFile extends AsyncTask<String, String, String> {

    /**
     * Size of the read buffer: 1048576 bytes is 1024 × 1024, so each read call fetches at most 1
     * MiB.
     */
    private static final int MEGABYTE = 1048576;
    private String fileName;
    private String folder;
    private ProgressDialog progressDialog;
    /**
     * Activity used for the dialog, string resources, the FileProvider URI and the notification
     * service.
     */
    private Activity ac;

    public DownloadFile(Activity c) {
        this.ac = c;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(ac);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            // Only strings[0] is read and it must be a full URL; any other arguments are ignored.
            URL url = new URL(strings[0]);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            // Denominator for the percentage published in the read loop.
            int fileLength = urlConnection.getContentLength();
            // download the file
            InputStream input = new BufferedInputStream(urlConnection.getInputStream());
            Time now = new Time();
            now.setToNow();

            // The name is everything after the last '/', e.g. a URL ending in /reports/ledger.pdf
            // gives ledger.pdf; any query string stays part of the name.
            fileName = strings[0].substring(strings[0].lastIndexOf('/') + 1);

            if (Environment.getExternalStorageState().
                    contains(Environment.MEDIA_MOUNTED)) {
                // The folder path ends with '/', so the file name can be appended to it directly.
                folder =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + ac.getResources().getString(R.string.app_name) + "/";
            } else {
                folder =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + ac.getResources().getString(R.string.app_name) + "/";
            }

            File directory = new File(folder);
            if (!directory.exists()) {
                // mkdirs also creates any missing parent directories.
                directory.mkdirs();
            }
            OutputStream output = new FileOutputStream(folder + fileName);
            byte data[] = new byte[MEGABYTE];

            long total = 0;
            int count;
            // read returns -1 at end of stream, so the loop stops there, and also on a zero-length
            // read.
            while ((count = input.read(data)) > 0) {
                total += count;
                // publishing the progress....
                publishProgress("" + (int) ((total * 100) / fileLength));
                output.write(data, 0, count);
            }
            // flushing output
            output.close();
            // closing streams
            input.close();
            // onPostExecute compares this exact string with folder + fileName to detect success.
            return folder + fileName;
        } catch (Exception e) {
            Log.e("Fail", "DownloadFile " + e);
            // Every failure ends here. The message never equals the saved path, so onPostExecute
            // shows it as a toast.
            return "Something went wrong";
        }
    }

    @Override
    public void onProgressUpdate(String... progress) {
        // Each published value is a decimal integer string, so parseInt cannot see a fraction.
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    public void onPostExecute(String result) {
        // Dismissed before the result check so the dialog closes on both the success and the
        // failure path.
        progressDialog.dismiss();
        if (!result.equals(folder + fileName)) {
            Toast.makeText(ac, result, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(ac);


        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. Request code 0 is
        // used for every download.
        PendingIntent pIntent =
                PendingIntent.getActivity(ac, 0, getOpenFileIntent(result), PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager = (NotificationManager) ac.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(ac, ac.getString(R.string.app_name));


        // From Android 8.0, notifications need a channel. Its id is the app name string, and it is
        // created once with high importance and vibration; getNotificationChannel returns null
        // until then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = mNotificationManager.getNotificationChannel(ac.getString(R.string.app_name));
            if (mChannel == null) {
                mChannel = new NotificationChannel(ac.getString(R.string.app_name), ac.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotificationManager.createNotificationChannel(mChannel);
            }
            builder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }


        // Set attributes
        NotificationCompat.Builder notifBuilder =
                new NotificationCompat.Builder(ac, ac.getString(R.string.app_name))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(Color.parseColor("#008577"))
                        .setContentTitle(ac.getString(R.string.app_name))
                        .setContentText(fileName + " File Download Successfully")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText((fileName + " File Download Successfully")))
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true);
        // Tapping the notification fires pIntent to open the file, and setAutoCancel removes the
        // notification afterwards.
        notifBuilder.setContentIntent(pIntent);
        Notification notification = notifBuilder.build();

        // The id comes from preferences with a default of 0, so the first download uses id 0, the
        // next 1, and earlier notifications are not replaced.
        mNotificationManager.notify(settings.getInt(Config.pref_CHANNEL_ID, 0), notification);

        // Increase the stored notification id for the next notification
        SharedPreferences.Editor editor = settings.edit();
        // Stores the same id plus one, so the next call to notify uses a new id.
        editor.putInt(Config.pref_CHANNEL_ID, settings.getInt(Config.pref_CHANNEL_ID, 0) + 1);
        editor.apply();
    }

    /**
     * Builds a VIEW intent for a saved file through a content URI. getUriForFile needs a provider
     * whose authority is the package name plus ".provider", and it throws IllegalArgumentException
     * if the path is outside that provider's configured roots. The MIME type comes from the text
     * after the last '.' in fileName, e.g. "pdf"; an unknown extension yields null. The
     * read-permission flag lets the receiving app open the URI.
     */
    private Intent getOpenFileIntent(String filePath) {
        File file = new File(filePath);
        Uri path = FileProvider.getUriForFile(ac, ac.getApplicationContext().getPackageName() + ".provider", file);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf('.') + 1));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
