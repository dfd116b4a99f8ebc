/*
 * Adds a downloaded picture of the article being edited to the shared selection. The bitmap goes
 * to images, and the same file name under PathConfig.imageDir goes to selectedImages. Raising
 * sampleCount keeps the loader from decoding it again.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.graphics.Bitmap;
import android.util.Log;

import com.lornerex.gamestrategy.publisharticle.callback.BitmapCallback;
import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;

// 图片下载回调
class ImageDownloadCallback implements BitmapCallback {

    final EditArticleActivity activity;
    final String imagePath;

    ImageDownloadCallback(EditArticleActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if(bitmap != null) {
            Log.i("mytest", "下载成功");
            if(ImageUtils.images != null && ImageUtils.selectedImages != null) {
                ImageUtils.images.add(bitmap);
                // For a/b/pic.jpg this gives pic.jpg; a path with no slash gives lastIndexOf -1,
                // so the whole path is kept.
                String tempName = imagePath.substring(imagePath.lastIndexOf('/') + 1); // 图片文件名
                ImageUtils.selectedImages.add(PathConfig.imageDir + tempName);
                ImageUtils.sampleCount++;
                activity.imageAdapter.refresh();
            }
        }
    }
}
