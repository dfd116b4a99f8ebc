package com.lornerex.gamestrategy;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements android.view.View.OnKeyListener {
    final SimpleStrategyWebviewActivity activity;

    WebViewBackKeyListener(SimpleStrategyWebviewActivity simplestrategywebviewactivity) {
        activity = simplestrategywebviewactivity;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag;
        if (keyevent.getAction() == 0 && i == 4 && activity.webView.canGoBack()) {
            activity.webView.goBack();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
