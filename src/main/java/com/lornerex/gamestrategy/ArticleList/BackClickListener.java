/*
 * Makes the title bar's back view act like the system back key by delegating to the activity's
 * onBackPressed.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PublishedArticleListActivity activity;

    BackClickListener(PublishedArticleListActivity publishedarticlelistactivity) {
        activity = publishedarticlelistactivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
