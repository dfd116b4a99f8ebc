/*
 * Back key handler for the web view. A back key-down steps back in the page history and consumes
 * the event. When there is no history, or for any other key or action, it returns false so the
 * activity's normal back handling runs.
 */
package com.lornerex.gamestrategy;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements View.OnKeyListener {
    final SimpleStrategyWebviewActivity activity;

    WebViewBackKeyListener(SimpleStrategyWebviewActivity simplestrategywebviewactivity) {
        activity = simplestrategywebviewactivity;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean flag;
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
            activity.webView.goBack();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
