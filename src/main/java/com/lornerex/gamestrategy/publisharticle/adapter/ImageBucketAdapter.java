/*
 * Binds a list of photo albums to rows of item_image_bucket. Each bind hides the selection mark
 * and asks ImageLoader for the first picture's thumbnail. Before that, the image view is tagged
 * with the picture's path, so BucketImageCallback can drop a result for a row that has since been
 * reused. An album without pictures gets its tag and bitmap cleared instead.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.gamestrategy.publisharticle.ImageLoadCallback;
import com.lornerex.gamestrategy.publisharticle.ImageLoader;
import com.lornerex.gamestrategy.publisharticle.model.ImageBucket;
import com.lornerex.gamestrategy.publisharticle.model.ImageItem;
import com.gl.wsss.gamestrategy.R;

import java.util.List;

/**
 * Lists image buckets; each row shows name, count and the bucket's first picture.
 */
public class ImageBucketAdapter extends BaseAdapter { 

 	Activity activity;
 	/**
 	 * Raw list that must hold ImageBucket objects; a null list gives zero rows.
 	 */
 	List buckets;
 	ImageLoader imageLoader;
 	ImageLoadCallback callback = new BucketImageCallback(this);
 	final String tag = getClass().getSimpleName();
 	
	public ImageBucketAdapter(Activity activity, List dataList) {
		this.activity = activity;
		this.buckets = dataList;
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return buckets != null ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers read buckets directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketHolder holder = null;
		
		// A new row is inflated and its views are cached in a BucketHolder tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			holder = new BucketHolder(this);
			convertView = View.inflate(activity,
					R.layout.item_image_bucket, null);
			
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedMark = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
			
		} else {
			holder = (BucketHolder) convertView.getTag();
		}

		
		// The list is raw, so every element must be an ImageBucket or this cast throws.
		ImageBucket bucket = (ImageBucket) buckets.get(position); // 相册的部分属性
		// Concatenating with an empty string turns the int count into text; passing the int alone
		// would select the setText overload that takes a string resource id.
		holder.countText.setText("" + bucket.count);
		holder.nameText.setText(bucket.bucketName);
		// The mark is always hidden, because this list has no selection.
		holder.selectedMark.setVisibility(View.GONE);
		
		if (bucket.imageList != null && bucket.imageList.size() > 0) { // 相册非空
			String thumbnailPath = ((ImageItem) bucket.imageList.get(0)).thumbnailPath; // 相册第一张图片的缩略图路径
			String imagePath = ((ImageItem) bucket.imageList.get(0)).imagePath; // 相册第一张图片的路径

			// The tag is set before display, so the callback compares against this row's current
			// path.
			holder.image.setTag(imagePath); // 存储图片路径
			imageLoader.display (holder.image, thumbnailPath,  imagePath, callback);
		} else {
			// Clears any bitmap and pending load left over from a recycled row.
			holder.image.setTag(null);
			holder.image.setImageBitmap(null);
			Log.e (tag, "no images in bucket " + bucket.bucketName);
		}
		return convertView;
	}

}
