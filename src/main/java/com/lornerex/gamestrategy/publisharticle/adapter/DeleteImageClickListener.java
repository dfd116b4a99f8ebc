/*
 * Delete button handler for one cell of the publish grid. It removes the picture at the position
 * captured when the cell was bound, then posts message 1 so the adapter rebinds.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.os.Message;
import android.util.Log;
import android.view.View;

class DeleteImageClickListener implements View.OnClickListener {

    final PublishImageAdapter adapter;
    final int position;

    DeleteImageClickListener(PublishImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.i("mytest", "删除图片");
        adapter.removeImage(position);

        Message msg = new Message();
        msg.what = 1;
        adapter.handler.sendMessage(msg);
    }
}
