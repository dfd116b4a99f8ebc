package com.lornerex.gamestrategy.publisharticle;

import android.view.View;

class PublishClickListener implements View.OnClickListener {

    final PublishArticleActivity activity;

    PublishClickListener(PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Click opens the cancel dialog; nothing is published here.
     */
    @Override
    public void onClick(View view) {
        activity.showCancelDialog();
    }
}
