/*
 * Keeps the most recently shown dialog in a field, so the login callback can later ask the
 * activity to dismiss it and move on to the article list.
 */
package com.lornerex.gamestrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lornerex.gamestrategy.ArticleList.PublishedArticleListActivity;
import com.gl.wsss.gamestrategy.R;

/**
 * Start screen: "我要投稿" opens GSMainDialog, which signs in and then opens the article list.
 */
public class GSMainActivity extends Activity {

    /**
     * Replaced on every contribute click and null until the first one, so continueAfterLogin
     * relies on showContributeDialog having run first.
     */
    GSMainDialog dialog;

    final void showContributeDialog() {
        dialog = new GSMainDialog(this);
        dialog.show();
    }

    public void continueAfterLogin() {
        // Dismissed before the list starts, so the dialog does not stay attached to this activity
        // while the next screen runs.
        dialog.dismiss();
        startActivity(new Intent(this, PublishedArticleListActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gs_main);
        findViewById(R.id.contribute).setOnClickListener(new ContributeClickListener(this));
    }
}
