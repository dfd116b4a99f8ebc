/*
 * Receives the server's errno and errmsg. PublishArticleTask sends -1 when the reply is empty or
 * has no errno.
 */
package com.lornerex.gamestrategy.publisharticle.callback;

public interface ResponseCallback {
    public void onResponse(int errno, String errmsg);
}
