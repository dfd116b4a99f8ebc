package com.lornerex.gamestrategy.publisharticle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

/**
 * Decodes one image off the UI thread and caches it under key.
 */
class ThumbLoadThread extends Thread {
	final ImageLoader imageLoader;

	final boolean fromFile;
	final String path;
	final String thumbPath;
	final String key;
	final ImageLoadCallback callback;
	final ImageView imageView;

	Bitmap bitmap;

	ThumbLoadThread(ImageLoader imageLoader, boolean useoriginal,
			String path, String thumbnailPath, String key,
			ImageLoadCallback callback, ImageView imageView) {
		super();
		this.imageLoader = imageLoader;
		this.fromFile = useoriginal;
		this.path = path;
		this.thumbPath = thumbnailPath;
		this.key = key;
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		try {
			if (fromFile) {
				// 从原图地址中获取前面加载过得图加载本地图片，如果没获取到再从前面拍摄的缩略图中加载
				bitmap = BitmapFactory.decodeFile(path);
				if (bitmap == null) {
					bitmap = imageLoader.decodeSampledBitmap(thumbPath);
				}
			} else {
				// 从前面拍摄的缩略图中加载
				bitmap = imageLoader.decodeSampledBitmap(thumbPath);
			}
		} catch (Exception e) {

		}

		if (bitmap == null) {
			// This can still be null if TestPicActivity never ran. putCache then skips it.
			bitmap = TestPicActivity.defaultBitmap;
		}

		Log.e(imageLoader.tag, "-------thumb------" + bitmap);
		// 加载缩略图并放在缓存中
		imageLoader.putCache(key, bitmap);

		if (callback != null) {
			// Posted through the loader's handler, so the callback runs on the thread that created
			// the loader.
			imageLoader.handler.post(new ThumbCallbackRunnable(this));
		}
	}
}
