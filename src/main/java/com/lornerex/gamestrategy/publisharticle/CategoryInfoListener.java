/*
 * Receives the category response string and, unless it is null or empty, logs it and hands it to
 * the publish screen's parseCategories; an empty result leaves the screen unchanged.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.text.TextUtils;
import android.util.Log;

import com.lornerex.gamestrategy.publisharticle.callback.StringCallback;

class CategoryInfoListener implements StringCallback {

    final PublishArticleActivity activity;

    CategoryInfoListener(PublishArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if(!TextUtils.isEmpty(result)) {
            Log.i("mytest", "分类信息: " + result);
            activity.parseCategories(result);
        }
    }
}
