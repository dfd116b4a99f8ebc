/*
 * Retry handler for the loading view. When the network is unavailable it only shows a short toast
 * and leaves the current view as it is; otherwise it shows the loading view again and starts a
 * fresh load, whose result later hides it through ArticleListUpdater.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.view.View;
import android.widget.Toast;

import com.lornerex.gamestrategy.util.ApiUtils;
import com.gl.wsss.gamestrategy.R;

class NetworkRefreshClickListener implements View.OnClickListener {
    final PublishedArticleListActivity activity;

    NetworkRefreshClickListener(PublishedArticleListActivity publishedarticlelistactivity) {
        activity = publishedarticlelistactivity;
    }

    public void onClick(View view)
    {
        if(!ApiUtils.isNetworkAvailable(activity))//判断网络是否可用
        {
            Toast.makeText(activity, R.string.network_error_tip, Toast.LENGTH_SHORT).show();
        } else
        {
            activity.articleHelper.showLoading();
            activity.loadArticles();
        }
    }
}
