/*
 * saveBitmap writes name + ".JPEG" under imageDir. cacheName derives that name from a picture's
 * source path. deleteFile removes a file under imageDir by its full name, extension included.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The folder where picked and downloaded pictures are cached as JPEG before upload.
 */
public class PathConfig {

    /**
     * Computed once when the class loads and ends with '/', so file names are appended to it
     * directly.
     */
    public static String imageDir = Environment.getExternalStorageDirectory() + "/gamestrategy/";

    public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
        File folder = new File(imageDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The extension is upper-case ".JPEG", so deleting a cached picture needs cacheName(path)
        // + ".JPEG".
        FileOutputStream out = new FileOutputStream(imageDir + name + ".JPEG");
        try {
            // JPEG quality 90 out of 100 trades a little detail for a smaller upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // Closed even if compress throws, so a failed save does not leak the stream.
            out.close();
        }
    }

    /**
     * The file name after the last '/', without its extension if it has one: "/a/b/photo.png"
     * gives "photo", which names the picture's cached JPEG.
     */
    public static String cacheName(String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // A dot before the last slash is ignored: "/a.b/photo" has its dot at 2 and its slash at
        // 4, so it gives "photo". "/a/photo" has no dot (-1) and also gives "photo".
        return path.substring(slash + 1, dot > slash ? dot : path.length());
    }

    public static void deleteFile(String fileName) {
        new File(imageDir + fileName).delete();
    }
}
