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

    public void onPageFinished(WebView webview, String s1) {
        activity.setLoadState(2);
        super.onPageFinished(webview, s1);
    }

    public void onPageStarted(WebView webview, String s1, Bitmap bitmap) {
        activity.setLoadState(1);
        super.onPageStarted(webview, s1, bitmap);
    }

    public void onReceivedError(WebView webview, int i, String s1, String s2) {
        activity.setLoadState(3);
        super.onReceivedError(webview, i, s1, s2);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s1) {
        if (s1 != null & s1.contains("gl://")) {
            String s2 = s1.replace("gl://", "http://api.np.mobilem.360.cn/redirect/down?pname=");
            String downloadUrl = (new StringBuilder()).append(s2).append("&from=gonglue").append("&subfrom=").append(activity.getSubFrom()).toString();
            ApkDownloader downloader = ApkDownloader.getInstance();
            downloader.download(activity, downloadUrl, "/sdcard/gl/");
        } else {
            webview.loadUrl(s1);
        }
        return true;
    }
}
