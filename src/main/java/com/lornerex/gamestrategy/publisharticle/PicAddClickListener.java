/*
 * Grid item listener for the edit screen. Only a tap on the slot just past the last image opens
 * the album picker, and it sets ImageUtils.pickingForEdit first.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;

class PicAddClickListener implements AdapterView.OnItemClickListener{

	final EditArticleActivity activity;
	PicAddClickListener(EditArticleActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// With 3 images, positions 0 to 2 are images and position 3 is the add slot; taps on
		// images do nothing here, and so does any tap while images is null.
		if(ImageUtils.images != null && pos == ImageUtils.images.size()) {
			ImageUtils.pickingForEdit = true;
			Intent intent = new Intent(activity, TestPicActivity.class);
			activity.startActivity(intent);
		}
	}

}
