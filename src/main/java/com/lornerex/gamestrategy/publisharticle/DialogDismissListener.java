/*
 * Dialog button handler that closes the dialog and leaves the edit screen open, whichever button
 * was pressed.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final EditArticleActivity activity;

    DialogDismissListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
