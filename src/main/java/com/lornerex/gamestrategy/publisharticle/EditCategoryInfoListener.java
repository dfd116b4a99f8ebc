/*
 * Callback that passes the category request's response text to EditArticleActivity for parsing. It
 * keeps no state beyond the activity it reports to.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.text.TextUtils;

import com.lornerex.gamestrategy.publisharticle.callback.StringCallback;

/**
 * Hands a non-empty response to parseCategories; null or empty results leave the activity
 * untouched.
 */
class EditCategoryInfoListener implements StringCallback {

    final EditArticleActivity activity;

    EditCategoryInfoListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if(!TextUtils.isEmpty(result)) {
            activity.parseCategories(result);
        }
    }
}
