/*
 * Fetches an apk in the background and hands it to the installer. doInBackground streams the url
 * into a file under dir. onPostExecute then runs on the main thread and either toasts a failure,
 * when it receives null, or starts the package installer for the saved file.
 */
package com.lornerex.gamestrategy.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask extends AsyncTask {
    private Context context;
    private String dir;

    ApkDownloadTask(Context context, String dir) {
        this.context = context;
        this.dir = dir;
    }

    // Returns the saved apk, or null when the fetch failed (a partial file is removed).
    protected File downloadApk(String... params) {
        // dir is joined to the name with no separator, so it must end with '/'. For example, dir
        // "/sdcard/gl/" with pname "com.example.game" gives /sdcard/gl/com.example.game.apk.
        File apk = new File(dir + Uri.parse(params[0]).getQueryParameter("pname") + ".apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // Redirects are followed, so a url that forwards to the real file still delivers the
            // apk bytes.
            connection.setInstanceFollowRedirects(true);
            InputStream is = connection.getInputStream();
            // Folders are created only after getInputStream succeeds, so a failed connection
            // leaves no new directory behind.
            apk.getParentFile().mkdirs();
            OutputStream os = new FileOutputStream(apk);
            // The finally block closes both streams even when a read or write throws; the
            // exception still reaches the catch below.
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
            } finally {
                os.close();
                is.close();
            }
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file, so a failed fetch never leaves an apk that could be
            // installed later. If the failure came before the file was opened, there is nothing to
            // delete.
            apk.delete();
            return null;
        }
    }

    protected void install(File apk) {
        if (apk == null) {
            // Null is downloadApk's failure signal, so nothing is installed and the user only sees
            // the toast.
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context passed in need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast holds because ApkDownloader always executes the task with a String array
        // holding one url.
        return downloadApk((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the main thread, which is why the toast and startActivity can be called here.
        install((File) o);
    }
}
