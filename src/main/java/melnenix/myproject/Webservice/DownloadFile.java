/*
 * Downloads the file at the first execute argument into a folder named after the app under the
 * public Documents directory, with a horizontal progress dialog shown meanwhile. doInBackground
 * streams the body in 1024-byte chunks and publishes a percentage that onProgressUpdate feeds to
 * the dialog. It returns a message that onPostExecute shows as a toast after closing the dialog.
 * The second execute argument becomes the end of the saved file name.
 */
package melnenix.myproject.Webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import melnenix.myproject.R;

public class DownloadFile extends AsyncTask<String, String, String> {
    private Context ac;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
     * download and cannot be closed by the user.
     */
    private ProgressDialog progressDialog;
    private String fileName;
    private String folder;

    public DownloadFile(Context ac) {
        this.ac = ac;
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
    public String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            // this will be useful so that you can show a tipical 0-100%
            // progress bar
            int lengthOfFile = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(connection.getInputStream(),
                    8192);


            Time time = new Time();
            time.setToNow();
            // Yields 1 to 100 in practice, since Math.random stays below 1 and only an exact 0
            // would give 0.
            int randomPrefix = (int) Math.ceil(Math.random() * 100);
            // Prefix and millis are both numbers, so they are added, not joined: prefix 42 with
            // millis 1000 and a second argument "report.pdf" yields "1042_report.pdf".
            fileName = randomPrefix + time.toMillis(false) + "_" + f_url[1];

            // Both branches build the same path, so the storage state does not change the target
            // folder.
            if (Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)) {
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+ "/" + ac.getResources().getString(R.string.app_name) + "/";
            } else {
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + ac.getResources().getString(R.string.app_name) + "/";

            }
            // mkdirs also creates any missing parent folders; its result is not checked, so a
            // failure surfaces when the output stream is opened.
            File directory = new File(folder);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // Output stream
            output = new FileOutputStream(folder + fileName);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                // The percentage is computed in long arithmetic on the running total: 512 bytes of
                // a 2048-byte file gives 25.
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                // a zero content length aborts the download through the outer catch
                publishProgress("" + (int) ((total * 100) / lengthOfFile));
                Log.d("Download File", "Progress: " + (int) ((total * 100) / lengthOfFile));
                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

            // The success message carries the full saved path and becomes the toast text.
            return "Download at : " + folder + fileName;

        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        } finally {
            // Closes both streams again on every path; closing an already closed stream has no
            // effect, and any error here is discarded.
            try { if (output != null) output.close(); if (input != null) input.close(); } catch (Exception ignored) { }
        }
        // Reached only when an exception was caught above.
        return "Something went wrong";
    }

    /**
     * Progress arrives as the string published in doInBackground and is parsed back to an int for
     * the dialog.
     */
    @Override
    public void onProgressUpdate(String... progress) {
        // setting progress percentage
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }


    @Override
    public void onPostExecute(String message) {
        progressDialog.dismiss();
        Toast.makeText(ac, message, Toast.LENGTH_SHORT).show();
    }
}
