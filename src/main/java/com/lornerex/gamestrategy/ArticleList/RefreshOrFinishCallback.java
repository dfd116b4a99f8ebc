/*
 * Login result handler for the list screen: a successful login reloads the articles, and a failed
 * login closes the screen.
 */
package com.lornerex.gamestrategy.ArticleList;

import com.lornerex.gamestrategy.account.login.LoginCallback;

class RefreshOrFinishCallback implements LoginCallback {
    final PublishedArticleListActivity activity;

    RefreshOrFinishCallback(PublishedArticleListActivity publishedarticlelistactivity) {
        activity = publishedarticlelistactivity;
    }

    @Override
    public void onSuccess() {
        activity.loadArticles();
    }

    @Override
    public void onFailure() {
        activity.finish();
    }
}
