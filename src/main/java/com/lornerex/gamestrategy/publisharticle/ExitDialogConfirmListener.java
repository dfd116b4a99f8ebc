/*
 * Confirm button of the edit screen's exit dialog: it dismisses the dialog, then finishes the
 * activity.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.DialogInterface;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener {

    final EditArticleActivity activity;

    ExitDialogConfirmListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
