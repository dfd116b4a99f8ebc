package com.lornerex.gamestrategy.ArticleList;

import android.util.Log;

class CheckedArticleCallback implements CheckedArticleResponseListener {
    final ArticleListLoader loader;

    CheckedArticleCallback(ArticleListLoader articlelistloader)
    {
        loader = articlelistloader;
    }

    public void onCheckedResponse(String s1)
    {
        Log.i("callback", (new StringBuilder()).append("CheckedArticle responseMessage: ").append(s1).toString());
        if(loader.isSuccess(s1))
        {
            loader.parseCheckedArticles(s1);
            loader.fetchUncheckedArticles();
        } else
        {
            loader.callback.onArticlesLoaded(loader.loadCachedArticles());
        }
    }
}
