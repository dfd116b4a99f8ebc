/*
 * Applies a loaded article list to PublishedArticleListActivity: it always hides the loading view,
 * shows the empty view when the list is null or has no items, and for a non-null list swaps it
 * into the adapter and redraws the rows.
 */
package com.lornerex.gamestrategy.ArticleList;

import java.util.ArrayList;

class ArticleListUpdater implements ArticleListCallback {
    final PublishedArticleListActivity activity;

    ArticleListUpdater(PublishedArticleListActivity publishedarticlelistactivity) {
        activity = publishedarticlelistactivity;
    }

    public void onArticlesLoaded(ArrayList articlelist) {
        if(articlelist != null) {
            activity.articleHelper.hideLoading();
            if(articlelist.size() == 0)
                activity.articleHelper.showEmpty();
        activity.adapter.setArticles(articlelist);
        activity.adapter.notifyDataSetChanged();
        } else {
            activity.articleHelper.hideLoading();
            activity.articleHelper.showEmpty();
        }
    }
}
