/*
 * Receives the article-info response string and, when it is neither null nor empty, logs it and
 * passes it to the edit screen's parseArticle; an empty response is ignored silently.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.text.TextUtils;
import android.util.Log;

import com.lornerex.gamestrategy.publisharticle.callback.StringCallback;

// 文章信息响应监听器
class ArticleInfoListener implements StringCallback {

    final EditArticleActivity activity;

    ArticleInfoListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // 解析文章信息
        if(!TextUtils.isEmpty(result)) {
            Log.i("mytest", "文章信息" + result);
            activity.parseArticle(result);
        }
    }
}
