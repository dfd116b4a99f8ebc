package com.lornerex.gamestrategy.ArticleList;

import android.util.Log;

class UnCheckedArticleCallback implements UnCheckedArticleResponseListener {
    final ArticleListLoader loader;

    UnCheckedArticleCallback(ArticleListLoader articlelistloader)
    {
        loader = articlelistloader;
    }

    public void onUncheckedResponse(String s)
    {
        Log.i("callback", (new StringBuilder()).append("UnCheckedArticleList responseMessage: ").append(s).toString());
        if(loader.isSuccess(s))
        {
            loader.parseUncheckedArticles(s);
            loader.saveCachedArticles();
            loader.callback.onArticlesLoaded(loader.articles);
        } else
        {
            loader.callback.onArticlesLoaded(loader.loadCachedArticles());
        }
    }
}
