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
import com.lornerex.gamestrategy.publisharticle.model.Article;
import com.lornerex.gamestrategy.publisharticle.model.ChannelGroup;
import com.gl.wsss.gamestrategy.R;

import java.util.List;

/**
 * Lists channel groups; each row shows name, id and the image of the group's first article.
 */
public class ImageBucketAdapter extends BaseAdapter { 

 	Activity activity;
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
		// A null list yields an empty view rather than an exception.
		return buckets != null ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketHolder holder = null;
		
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

		
		// The list is raw, so every element must be a ChannelGroup or this cast throws.
		ChannelGroup chl = (ChannelGroup) buckets.get(position); // 每个通道组chl的部分属性
		// The count text is filled from id, not from the number of children.
		holder.countText.setText("" + chl.id);
		holder.nameText.setText(chl.name);
		holder.selectedMark.setVisibility(View.GONE);
		
		if (chl.children != null && chl.children.size() > 0) { // 通道组非空
			String url = ((Article) chl.children.get(0)).content; // 该通道组第一篇文章的图片路径
			String channel = ((Article) chl.children.get(0)).channel; // 该通道组第一篇文章的通道号

			// The tag lets the async callback detect that this view was recycled for another row
			// before its bitmap arrived.
			holder.image.setTag(channel); // 存储通道号
			imageLoader.display (holder.image, url,  channel, callback);
		} else {
			// Clears any bitmap and pending load left over from a recycled row.
			holder.image.setTag(null);
			holder.image.setImageBitmap(null);
			Log.e (tag, "no images in bucket " + chl.name);
		}
		return convertView;
	}

}
