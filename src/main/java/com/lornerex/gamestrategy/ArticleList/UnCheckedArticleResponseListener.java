/*
 * Receives the raw reply body of the unchecked-articles request, or null on failure.
 */
package com.lornerex.gamestrategy.ArticleList;

public interface UnCheckedArticleResponseListener {
    public void onUncheckedResponse(String response);
}
