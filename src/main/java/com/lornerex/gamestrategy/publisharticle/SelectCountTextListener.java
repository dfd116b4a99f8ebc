/*
 * Receives the picking grid's selection count and shows it on the confirm button, so three picked
 * images display as 完成(3).
 */
package com.lornerex.gamestrategy.publisharticle;

import com.lornerex.gamestrategy.publisharticle.adapter.SelectCountCallback;

class SelectCountTextListener implements SelectCountCallback {

    final ImageGridActivity activity;

    SelectCountTextListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.confirmButton.setText("完成" + "(" + count + ")");
    }
}
