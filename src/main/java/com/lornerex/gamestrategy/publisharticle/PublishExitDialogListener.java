/*
 * Confirm button of the publish screen's exit dialog: it closes the dialog, then finishes the
 * publish activity.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.DialogInterface;

class PublishExitDialogListener implements DialogInterface.OnClickListener {

    final PublishArticleActivity activity;

    PublishExitDialogListener(PublishArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
