/*
 * Receives the raw reply body of the checked-articles request, or null if the request failed.
 */
package com.lornerex.gamestrategy.ArticleList;

public interface CheckedArticleResponseListener
{
    /*请求结束后返回字符串*/
    public void onCheckedResponse(String response);
}
