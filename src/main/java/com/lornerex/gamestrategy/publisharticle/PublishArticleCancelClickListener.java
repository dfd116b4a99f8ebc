/*
 * Forwards each click to PublishArticleActivity.showCancelDialog and holds no state of its own.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.view.View;

class PublishArticleCancelClickListener implements View.OnClickListener {

    final PublishArticleActivity activity;

    PublishArticleCancelClickListener(PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Click opens the cancel dialog.
     */
    @Override
    public void onClick(View view) {
        activity.showCancelDialog();
    }
}
