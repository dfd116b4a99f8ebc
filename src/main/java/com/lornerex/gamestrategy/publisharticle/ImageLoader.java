/*
 * Loads bitmaps into image views, with an in-memory cache keyed by path. display picks the key and
 * sets a cached bitmap at once, or clears the view and starts a ThumbLoadThread. That thread
 * decodes the file, stores the result through putCache, and posts the callback through handler
 * onto the thread that created this object. decodeSampledBitmap is the shrinking decoder the
 * thread uses for full images.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoader extends Activity {

	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();

	/**
	 * Values are SoftReferences to Bitmaps, so a present key can still yield a null bitmap once
	 * the garbage collector has dropped it.
	 */
	private HashMap cache = new HashMap();

	public Bitmap decodeSampledBitmap(String imagePath) throws IOException {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into options and allocates no pixels, so the
		// file is opened again for the real decode.
		options.inJustDecodeBounds = true;
		BufferedInputStream is = new BufferedInputStream(new FileInputStream(
				new File(imagePath)));
		BitmapFactory.decodeStream(is, null, options);
		is.close();

		// Calculate inSampleSize
		int inSampleSize = 0;
		// Finds the smallest shift that brings both sides to 256 pixels or less. For a 1000x600
		// image the loop stops at 2 (250x150), so inSampleSize becomes 4; an image already within
		// 256x256 keeps shift 0 and size 1.
		while ((options.outWidth >> inSampleSize) > 256
				|| (options.outHeight >> inSampleSize) > 256) {
			inSampleSize++;
		}

		BufferedInputStream is2 = new BufferedInputStream(new FileInputStream(
				new File(imagePath)));
		// The sample size is 2 to the power of the shift, which matches the halving the loop
		// measured.
		options.inSampleSize = (int) Math.pow(2.0d, inSampleSize);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(is2, null, options);
		is2.close();
		return bitmap;
	}

	/**
	 * thumbnailPath wins over imagePath as the cache key. A hit sets the image synchronously. A miss
	 * clears the image and decodes on a new thread.
	 */
	public void display(ImageView imageView, String thumbnailPath, String imagePath,
			ImageLoadCallback callback) {
		if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(imagePath)) {
			Log.e(tag, "no paths pass in");
			return;
		}

		boolean useThumbnail = true;

		String key;
		if (!TextUtils.isEmpty(thumbnailPath)) {
			key = thumbnailPath;
			useThumbnail = true;
		} else if (!TextUtils.isEmpty(imagePath)) {
			key = imagePath;
			useThumbnail = false;
		} else {
			return;
		}

		// 在缓存中设置好Bitmap并从缓存中取出设置
		if (cache.containsKey(key)) {
			SoftReference reference = (SoftReference) cache.get(key);
			Bitmap bitmap = (Bitmap) reference.get();
			// A cleared reference falls through to a fresh load, and that load overwrites the
			// stale entry under the same key.
			if (bitmap != null) {
				if (callback != null) {
					// 从缓存中取出后回调就接口
					callback.onImageLoaded(imageView, bitmap,
							imagePath);
				}

				imageView.setImageBitmap(bitmap);
				Log.d(tag, "hit cache");
				return;
			}
		}

		// 如果没有则去加载这个Bitmap
		imageView.setImageBitmap(null);
		// Clearing first stops a reused view from showing its old image while the thread decodes.
		// The thread never sets the view itself, so on a miss the view gets the bitmap only
		// through the callback or a later display call.
		new ThumbLoadThread(this, useThumbnail, thumbnailPath, imagePath, key,
				callback, imageView).start();
	}

	/**
	 * Ignores an empty key or a null bitmap; an existing key is replaced.
	 */
	public void putCache(String key, Bitmap bitmap) {
		if (TextUtils.isEmpty(key) || bitmap == null) {
			return;
		}
		cache.put(key, new SoftReference(bitmap));
	}

}
