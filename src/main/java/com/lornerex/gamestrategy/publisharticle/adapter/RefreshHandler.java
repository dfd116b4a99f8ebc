/*
 * Main-thread handler for the publish grid: code 1, posted by the loader thread and the delete
 * button, rebinds the grid; other codes are ignored.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final PublishImageAdapter adapter;

    RefreshHandler(PublishImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
