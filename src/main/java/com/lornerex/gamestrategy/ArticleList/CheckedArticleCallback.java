/*
 * Handles the first of the two article requests. On success it parses the checked articles into
 * the loader and then starts the unchecked request; on failure it skips that request and delivers
 * the cached list, which may be null.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.util.Log;

class CheckedArticleCallback implements CheckedArticleResponseListener {
    final ArticleListLoader loader;

    CheckedArticleCallback(ArticleListLoader articlelistloader)
    {
        loader = articlelistloader;
    }

    public void onCheckedResponse(String response)
    {
        Log.i("callback", "CheckedArticle responseMessage: " + response);
        if(loader.isSuccess(response))
        {
            loader.parseCheckedArticles(response);
            loader.fetchUncheckedArticles();
        } else
        {
            loader.callback.onArticlesLoaded(loader.loadCachedArticles());
        }
    }
}
