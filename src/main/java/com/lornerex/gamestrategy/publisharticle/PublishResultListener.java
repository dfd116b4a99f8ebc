/*
 * Handles the server's reply to a new article submission. It always dismisses the menu window
 * first. A nonzero code logs the code and message and shows the message in a toast. Code 0 shows a
 * pending-review notice, opens the published-article list and finishes the publish screen.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lornerex.gamestrategy.ArticleList.PublishedArticleListActivity;
import com.lornerex.gamestrategy.publisharticle.callback.ResponseCallback;

// 投稿结果响应监听器
class PublishResultListener implements ResponseCallback {

    final PublishArticleActivity activity;

    PublishResultListener(PublishArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int errorCode, String info) {
        activity.menuWindow.dismiss();
        if(errorCode != 0) {
            Log.i("mytest", "错误码:" + errorCode + " " + "错误信息:" + info);
            Toast.makeText(activity.getApplicationContext(), info, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "您的投稿已经提交，我们会尽快审核哦！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, PublishedArticleListActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
