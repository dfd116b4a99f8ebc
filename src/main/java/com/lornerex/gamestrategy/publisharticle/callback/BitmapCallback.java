/*
 * Receives the bitmap from DownloadImageTask on the UI thread, or null when the download or decode
 * failed.
 */
package com.lornerex.gamestrategy.publisharticle.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapReady(Bitmap bitmap);
}
