/*
 * Downloads one image on a background thread, saves it as a file in PathConfig.imageDir named by
 * PathConfig.cacheName, then decodes that file. The bitmap goes to a BitmapCallback on the UI
 * thread. Run it with a single URL string; only the first argument is read. Any exception is
 * caught and printed, and the callback then gets null.
 */
package com.lornerex.gamestrategy.publisharticle.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lornerex.gamestrategy.publisharticle.PathConfig;
import com.lornerex.gamestrategy.publisharticle.callback.BitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends AsyncTask {
    private Context context;
    private BitmapCallback callback;

    public DownloadImageTask(Context context,BitmapCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns null whenever an exception is thrown, whether in the connection, the file write or
     * the decode.
     */
    protected Bitmap downloadBitmap(String... urls) {
        Bitmap bitmap=null;
        try {
            URL url = new URL(urls[0]);
            HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
            httpconn.setDoInput(true);
            httpconn.connect();

            // The file name comes from the URL, so downloading the same URL again writes to the
            // same file.
            String imageName=PathConfig.cacheName(urls[0]);
            String path=PathConfig.imageDir+imageName+".JPEG";

            InputStream is=null;
            OutputStream os=null;
            try {
                // Copies 3072 bytes at a time until read returns -1 at the end of the stream.
                byte[] buffer=new byte[3072];
                is=httpconn.getInputStream();
                File folder=new File(PathConfig.imageDir);
                if(!folder.exists()){
                    // mkdir creates only the last directory level. If the parent is missing, the
                    // FileOutputStream below throws and the result is null.
                    folder.mkdir();
                }
                os=new FileOutputStream(path);
                int count=0;
                while((count=is.read(buffer))!=-1){
                    os.write(buffer,0,count);
                }
            }finally {
                // The nested finally closes the input stream even if closing the output stream
                // throws.
                try {
                    if (os!=null) os.close();
                }finally {
                    if (is!=null) is.close();
                }
            }
            // Decodes the saved file only after both streams are closed, so the file is fully
            // written first.
            bitmap= BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Called from onPostExecute, so the callback runs on the UI thread.
     */
    protected void deliverResult(Bitmap result) {
        super.onPostExecute(result);
        if (callback != null)
            callback.onBitmapReady(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return downloadBitmap((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Bitmap) o);
    }
}
