/*
 * Click listener that passes every click on its view to the edit activity's publishArticle; any
 * checking and uploading happen there.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.view.View;

class EditArticlePublishClickListener implements View.OnClickListener{

	final EditArticleActivity activity;
	
	EditArticlePublishClickListener(EditArticleActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.publishArticle();
	}

}
