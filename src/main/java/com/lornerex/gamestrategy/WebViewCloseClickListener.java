/*
 * Finishes SimpleStrategyWebviewActivity when its close control is clicked.
 */
package com.lornerex.gamestrategy;

import android.view.View;

class WebViewCloseClickListener implements View.OnClickListener {
    final SimpleStrategyWebviewActivity activity;

    WebViewCloseClickListener(SimpleStrategyWebviewActivity simplestrategywebviewactivity) {
        activity = simplestrategywebviewactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
