/*
 * Dialog button listener that only dismisses the dialog whose button was pressed, leaving the
 * activity and any draft untouched.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

	final PublishArticleActivity activity;
	DismissDialogListener(PublishArticleActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
