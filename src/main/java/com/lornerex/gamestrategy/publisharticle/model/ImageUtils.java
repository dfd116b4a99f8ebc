/*
 * Keeps process-wide image-picking state in public static fields that other code reads and writes.
 * It also decodes a local image file into a bitmap, shrunk by a power-of-two factor until neither
 * side is over 1000 pixels. decodeScaledBitmap does not touch the static fields. It reads the file
 * twice: once for its size and once for its pixels.
 */
package com.lornerex.gamestrategy.publisharticle.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    public static int sampleCount = 0;
    public static boolean pickingForPublish = false;
    public static boolean pickingForEdit = false;
    public static List<Bitmap> images = new ArrayList<Bitmap>();
    public static List<String> selectedImages = new ArrayList<String>();

    public static Bitmap decodeScaledBitmap(String imagePath) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(imagePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixel memory. It uses up the
        // stream, so the file is closed and opened again below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int shift = 0;

        // halve the size until both sides fit within 1000 px
        while (true) {
            // Example: for 3000x2000, shift 0 gives 3000, shift 1 gives 1500x1000, and shift 2
            // gives 750x500, so the loop stops at 2. If the bounds could not be read, outWidth is
            // -1, and -1 shifted stays -1, so the loop stops at once.
            if ((options.outWidth >> shift) <= 1000 && (options.outHeight >> shift) <= 1000) {
                break;
            }
            shift++;
        }

        in = new BufferedInputStream(new FileInputStream(new File(imagePath)));
        // Gives the sample size 2^shift, 4 in the example above. BitmapFactory uses it to keep one
        // pixel in every 4 along each side.
        options.inSampleSize = (int) Math.pow(2.0D, shift);
        options.inJustDecodeBounds = false;

        // May return null if the file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
