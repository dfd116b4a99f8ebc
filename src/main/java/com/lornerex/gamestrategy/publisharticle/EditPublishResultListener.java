/*
 * Handles the server's reply to an article update. It closes the sending popup first in every
 * case, then shows the error text for a nonzero code, or on code 0 reports success, opens the
 * published-article list and finishes the edit screen.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.Intent;
import android.widget.Toast;

import com.lornerex.gamestrategy.ArticleList.PublishedArticleListActivity;
import com.lornerex.gamestrategy.publisharticle.callback.ResponseCallback;

class EditPublishResultListener implements ResponseCallback {

    final EditArticleActivity activity;

    EditPublishResultListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int errorCode, String info) {
        activity.sendingPopup.dismiss();
        // Any nonzero code, negative ones included, counts as failure, and the edit screen stays
        // open.
        if(errorCode != 0) {
            Toast.makeText(activity.getApplicationContext(), info, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "更新成功", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, PublishedArticleListActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
