/*
 * Click listener that passes every click on its view to the edit activity's showCancelDialog, so
 * the activity decides what cancelling means.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.view.View;

class EditArticleCancelClickListener implements View.OnClickListener{

	final EditArticleActivity activity;
	
	EditArticleCancelClickListener(EditArticleActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCancelDialog();
	}

}
