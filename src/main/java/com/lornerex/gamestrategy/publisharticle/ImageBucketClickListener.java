package com.lornerex.gamestrategy.publisharticle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lornerex.gamestrategy.publisharticle.model.ChannelGroup;

import java.io.Serializable;

class ImageBucketClickListener implements AdapterView.OnItemClickListener{

	final TestPicActivity activity;
	ImageBucketClickListener(TestPicActivity a) {
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// The bucket's children are sent as "imagelist". They must be Serializable, or the cast
		// throws.
		intent.putExtra("imagelist", (Serializable) ((ChannelGroup) activity.imageList.get(position)).children);
		activity.startActivity(intent);
		// Finishing here makes Back from the grid skip the bucket list.
		activity.finish();
	}

}
