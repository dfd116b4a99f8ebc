/*
 * Lazily created single instance. Each download call starts its own task, so several downloads can
 * run at once, each with its own target file.
 */
package com.lornerex.gamestrategy.download;

import android.content.Context;

/**
 * Downloads a game's apk, named after the url's pname parameter, and opens the installer.
 */
public class ApkDownloader {

    private static ApkDownloader instance;

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /**
     * dir must end with a separator, since the task appends the file name to it directly.
     */
    public void download(Context context, String url, String dir) {
        new ApkDownloadTask(context, dir).execute(new String[] { url });
    }
}
