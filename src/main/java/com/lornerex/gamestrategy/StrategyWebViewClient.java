package com.lornerex.gamestrategy;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.lornerex.gamestrategy.download.ApkDownloader;
import com.qihoo.gamehome.ui.safawebview.SafeWebViewClient;

class StrategyWebViewClient extends SafeWebViewClient {
    final SimpleStrategyWebviewActivity activity;

    StrategyWebViewClient(SimpleStrategyWebviewActivity simplestrategywebviewactivity) {
        super();
        activity = simplestrategywebviewactivity;
    }

    public void onPageFinished(WebView webview, String url) {
        // State 2 marks a finished page, 1 a started one and 3 an error.
        activity.setLoadState(2);
        super.onPageFinished(webview, url);
    }

    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        activity.setLoadState(1);
        super.onPageStarted(webview, url, favicon);
    }

    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        activity.setLoadState(3);
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (url != null & url.contains("gl://")) {
            String redirectUrl = url.replace("gl://", "http://api.np.mobilem.360.cn/redirect/down?pname=");
            // The from tag is fixed, and subfrom comes from the activity.
            String downloadUrl = redirectUrl + "&from=gonglue" + "&subfrom=" + activity.getSubFrom();
            ApkDownloader downloader = ApkDownloader.getInstance();
            downloader.download(activity, downloadUrl, "/sdcard/gl/");
        } else {
            webview.loadUrl(url);
        }
        // Returning true in both branches means the WebView never navigates by itself, so the else
        // branch has to load the URL explicitly.
        return true;
    }
}
