/*
 * Main-thread handler for the picking grid that shows a toast about the nine-picture limit on
 * message code 0; other codes are ignored.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {

    final ImageGridActivity activity;

    MaxSelectHandler(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "最多选择9张图片", 400).show();
                break;
        }
    }
}
