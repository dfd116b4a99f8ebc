/*
 * Item click listener for the album grid. The tapped position indexes the activity's bucketList,
 * that bucket's image list is sent to ImageGridActivity, and the album picker then closes.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lornerex.gamestrategy.publisharticle.model.ImageBucket;

import java.io.Serializable;

class ImageBucketClickListener implements AdapterView.OnItemClickListener{

	final TestPicActivity activity;
	ImageBucketClickListener(TestPicActivity a) {
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// The bucket's images are sent as "imagelist". They must be Serializable, or the cast
		// throws.
		intent.putExtra("imagelist", (Serializable) ((ImageBucket) activity.bucketList.get(position)).imageList);
		activity.startActivity(intent);
		// Finishing takes the album picker off the back stack, so backing out of the image grid
		// does not return to it.
		activity.finish();
	}

}
