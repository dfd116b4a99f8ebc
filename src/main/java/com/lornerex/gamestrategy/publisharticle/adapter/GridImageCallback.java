package com.lornerex.gamestrategy.publisharticle.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.lornerex.gamestrategy.publisharticle.ImageLoadCallback;

class GridImageCallback implements ImageLoadCallback {

    final ImageGridAdapter adapter;

    GridImageCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap, Object... params) {

        if (view != null && bitmap != null) {
            String url = (String) params[0];
            // Views are tagged with the image path; a mismatch with the first parameter means the
            // view was reused, so the bitmap is dropped.
            if (url != null && url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");

            }


        } else {
            Log.e(adapter.tag, "callback, bmp null");
        }
    }

}
