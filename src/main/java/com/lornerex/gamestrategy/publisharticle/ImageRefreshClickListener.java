package com.lornerex.gamestrategy.publisharticle;

import android.view.View;

class ImageRefreshClickListener implements View.OnClickListener {

    final PublishArticleActivity activity;

    ImageRefreshClickListener(PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicking submits the article; no image refresh happens here.
     */
    @Override
    public void onClick(View view) {
        activity.submitArticle();
    }
}
