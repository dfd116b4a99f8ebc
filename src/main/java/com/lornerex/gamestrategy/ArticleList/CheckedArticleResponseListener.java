package com.lornerex.gamestrategy.ArticleList;

public abstract interface CheckedArticleResponseListener
{
    /*请求结束后返回字符串*/
    public abstract void onCheckedResponse(String s);
}
