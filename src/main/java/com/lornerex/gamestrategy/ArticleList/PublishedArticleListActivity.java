/*
 * Shows the user's submitted articles. onCreate wires the ListView to an ArticleListAdapter,
 * starts a login check and an article load, and sets up the loading helper with retry and publish
 * buttons plus the title and back views. Each load creates a fresh ArticleListLoader whose
 * ArticleListUpdater later pushes the result into adapter and articleHelper, so both fields must
 * be ready before any reply arrives. Loads also run after a successful login and on every
 * onRestart.
 */
package com.lornerex.gamestrategy.ArticleList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornerex.gamestrategy.account.login.DeviceInfo;
import com.lornerex.gamestrategy.account.login.LoginCallback;
import com.lornerex.gamestrategy.util.LoadingViewHelper;
import com.gl.wsss.gamestrategy.R;

public class PublishedArticleListActivity extends Activity {

    private final String tag = "PublishedArticleListActivity";
    private ListView listView;
    private TextView titleView;
    private View backView;
    private ArticleListLoader loader=null;

    /**
     * Read by ArticleListUpdater; assigned in initViews, which runs before the first load.
     */
    ArticleListAdapter adapter;
    LoadingViewHelper articleHelper = new LoadingViewHelper();

    public PublishedArticleListActivity(){}

    /**
     * Replaces any earlier loader without cancelling its tasks, so an earlier load still running
     * will also call back into this activity.
     */
    final void loadArticles()
    {
        loader = new ArticleListLoader(this, new ArticleListUpdater(this));
        loader.refresh();
    }

    /*检验是否已登录*/
    private void checkLogin()
    {
        LoginCallback listener = new RefreshOrFinishCallback(this);
        DeviceInfo.login(this, listener);
    }

    /*初始化*/
    private void initViews()
    {
        listView = (ListView) findViewById(R.id.mygame_article);
        adapter = new ArticleListAdapter(this, null);
        listView.setAdapter(adapter);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.published_articlelist);
        initViews();
        checkLogin();       //检测是否登陆
        loadArticles();     //加载数据

        // Sent once per creation with a fixed action and no extras, before the views below are set
        // up.
        Intent intent = new Intent();
        intent.setAction("BROADCAST_POPUP_WINDOW_DISMISS");
        sendBroadcast(intent);

        // showLoading runs after the load has already started, and this still works: task replies
        // are delivered on the main thread only after onCreate returns, so hideLoading cannot come
        // first.
        articleHelper.attach(this);
        articleHelper.showLoading();
        articleHelper.setRetryClickListener(new NetworkRefreshClickListener(this));
        articleHelper.setPublishClickListener(new PublishArticleClickListener(this));
        titleView = (TextView)findViewById(R.id.title);
        backView = findViewById(R.id.back);
        if(titleView != null){titleView.setText("我的投稿");}
        if(backView != null)
        {backView.setOnClickListener(new BackClickListener(this));}
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Reloads whenever the activity comes back to the foreground, for example after the edit
     * screen closes.
     */
    protected void onRestart()
    {
        super.onRestart();
        loadArticles();
    }
}
