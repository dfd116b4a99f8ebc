/*
 * Handles the second article request. On success it appends the unchecked articles to the list
 * that already holds the checked ones, saves the combined list as the cache and delivers it. On
 * failure it delivers the cached list instead, which replaces the checked articles just parsed.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.util.Log;

class UnCheckedArticleCallback implements UnCheckedArticleResponseListener {
    final ArticleListLoader loader;

    UnCheckedArticleCallback(ArticleListLoader articlelistloader)
    {
        loader = articlelistloader;
    }

    public void onUncheckedResponse(String response)
    {
        Log.i("callback", "UnCheckedArticleList responseMessage: " + response);
        if(loader.isSuccess(response))
        {
            loader.parseUncheckedArticles(response);
            loader.saveCachedArticles();
            loader.callback.onArticlesLoaded(loader.articles);
        } else
        {
            loader.callback.onArticlesLoaded(loader.loadCachedArticles());
        }
    }
}
