package com.lornerex.gamestrategy.ArticleList;

public interface UnCheckedArticleResponseListener {
    public abstract void onUncheckedResponse(String s);
}
