/*
 * Opens the publish screen and finishes the list activity, so pressing back on the publish screen
 * does not land on this list again.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.content.Intent;
import android.view.View;

import com.lornerex.gamestrategy.publisharticle.PublishArticleActivity;

class PublishArticleClickListener implements View.OnClickListener {
    final PublishedArticleListActivity activity;

    PublishArticleClickListener(PublishedArticleListActivity publishedarticlelistactivity) {
        activity = publishedarticlelistactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, PublishArticleActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
