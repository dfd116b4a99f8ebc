/*
 * Opens the page named by the "url" extra and routes the WebView's events to helper classes: page
 * events, downloads, the back key and the close button. Those helpers report progress back through
 * setLoadState, which toggles the loading and failure views.
 */
package com.lornerex.gamestrategy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.gl.wsss.gamestrategy.R;

/**
 * Shows a strategy page from the "url" extra; game links and apk downloads go to ApkDownloader.
 */
public class SimpleStrategyWebviewActivity extends Activity {

    WebView webView;
    private View loadingView;
    private View failedView;

    /**
     * 1 page started: shows loading; 2 page finished: hides it; 3 error: hides it and shows the
     * failure text.
     */
    public void setLoadState(int state) {
        // Every state except 1 hides the loading view, so states 2 and 3 both hide it. State 2
        // leaves the failure view as it was.
        loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        if (state == 1)
            failedView.setVisibility(View.GONE);
        else if (state == 3)
            failedView.setVisibility(View.VISIBLE);
    }

    /**
     * Value of the "subfrom" extra; it is null when the starting intent carries none.
     */
    public String getSubFrom() {
        return getIntent().getStringExtra("subfrom");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_strategy_webview);
        webView = (WebView) findViewById(R.id.webview);
        loadingView = findViewById(R.id.loading);
        failedView = findViewById(R.id.load_failed);
        // All listeners are attached before loadUrl, so the first page's start, finish and error
        // events already reach setLoadState.
        webView.setWebViewClient(new StrategyWebViewClient(this));
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webView.setOnKeyListener(new WebViewBackKeyListener(this));
        findViewById(R.id.close).setOnClickListener(new WebViewCloseClickListener(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
