package com.lornerex.gamestrategy;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.lornerex.gamestrategy.download.ApkDownloader;

class WebViewDownloadListener implements DownloadListener {
    final SimpleStrategyWebviewActivity activity;

    WebViewDownloadListener(SimpleStrategyWebviewActivity simplestrategywebviewactivity) {
        activity = simplestrategywebviewactivity;
    }

    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("shouji.360tpcdn.com")) {
                String[] url_name = url.split("/");
                String new_url = (new StringBuilder()).append("http://api.np.mobilem.360.cn/redirect/down?pname=").append(url_name[-1 + url_name.length].split("_")[0]).append("&from=gonglue").append("&subfrom=push").toString();
                ApkDownloader nplistener = ApkDownloader.getInstance();
                nplistener.download(activity, new_url, "/sdcard/gl/");
            } else {
                Uri url_o = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, url_o);
                activity.startActivity(intent);
            }
        }
    }
}
