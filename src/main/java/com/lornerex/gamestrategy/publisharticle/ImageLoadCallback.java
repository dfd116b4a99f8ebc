package com.lornerex.gamestrategy.publisharticle;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {

	/**
	 * Both call sites pass the image path as the first param.
	 */
	public void onImageLoaded(ImageView imageView, Bitmap bitmap,
			Object... params);

}
