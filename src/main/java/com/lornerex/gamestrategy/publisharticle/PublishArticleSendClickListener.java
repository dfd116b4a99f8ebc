/*
 * Forwards each click to PublishArticleActivity.submitArticle and holds no state of its own.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.view.View;

class PublishArticleSendClickListener implements View.OnClickListener {

    final PublishArticleActivity activity;

    PublishArticleSendClickListener(PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicking submits the article.
     */
    @Override
    public void onClick(View view) {
        activity.submitArticle();
    }
}
