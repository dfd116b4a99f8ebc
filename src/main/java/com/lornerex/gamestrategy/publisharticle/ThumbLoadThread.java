/*
 * Background decode started by ImageLoader.display on a cache miss. It decodes the thumbnail file
 * or a sampled copy of the full image, falls back to TestPicActivity.defaultBitmap, caches the
 * result under key, and posts the callback. All other fields are fixed at construction; bitmap is
 * written here and read later by ThumbCallbackRunnable.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbLoadThread extends Thread {
	final ImageLoader imageLoader;

	final boolean useThumbnail;
	final String thumbnailPath;
	final String imagePath;
	final String key;
	final ImageLoadCallback callback;
	final ImageView imageView;

	/**
	 * Written in run before the post and read by ThumbCallbackRunnable on the handler's thread.
	 */
	Bitmap bitmap;

	ThumbLoadThread(ImageLoader imageLoader, boolean useThumbnail,
			String thumbnailPath, String imagePath, String key,
			ImageLoadCallback callback, ImageView imageView) {
		super();
		this.imageLoader = imageLoader;
		this.useThumbnail = useThumbnail;
		this.thumbnailPath = thumbnailPath;
		this.imagePath = imagePath;
		this.key = key;
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		try {
			if (useThumbnail) {
				// 先加载缩略图，如果没获取到再从原图采样加载
				bitmap = BitmapFactory.decodeFile(thumbnailPath);
				// A missing or unreadable thumbnail makes decodeFile return null, so the full
				// image is sampled instead.
				if (bitmap == null) {
					bitmap = imageLoader.decodeSampledBitmap(imagePath);
				}
			} else {
				// 从原图采样加载
				bitmap = imageLoader.decodeSampledBitmap(imagePath);
			}
		} catch (Exception e) {

		}

		// Every failed decode, including an exception swallowed above, ends here. The cache gets
		// null only if defaultBitmap is also null, and in that case putCache skips it.
		if (bitmap == null) {
			bitmap = TestPicActivity.defaultBitmap;
		}

		Log.e(imageLoader.tag, "-------thumb------" + bitmap);
		// 加载缩略图并放在缓存中
		imageLoader.putCache(key, bitmap);

		if (callback != null) {
			// The callback runs on the handler's thread, not on this worker, through
			// ThumbCallbackRunnable reading this thread's fields.
			imageLoader.handler.post(new ThumbCallbackRunnable(this));
		}
	}
}
