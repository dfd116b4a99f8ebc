/*
 * Handles downloads started from the web view. URLs on one fixed CDN host are rewritten into a
 * package download through ApkDownloader, while any other non-empty URL is handed to the system as
 * an ACTION_VIEW intent; an empty URL is ignored.
 */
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

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("shouji.360tpcdn.com")) {
                String[] url_name = url.split("/");
                // The package name is the last path segment up to its first underscore:
                // .../com.example.game_12_3.apk gives com.example.game. split drops a trailing
                // empty segment, and a segment without an underscore is used whole.
                String new_url = "http://api.np.mobilem.360.cn/redirect/down?pname=" + url_name[url_name.length - 1].split("_")[0] + "&from=gonglue" + "&subfrom=push";
                ApkDownloader downloader = ApkDownloader.getInstance();
                downloader.download(activity, new_url, "/sdcard/gl/");
            } else {
                Uri url_o = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, url_o);
                activity.startActivity(intent);
            }
        }
    }
}
