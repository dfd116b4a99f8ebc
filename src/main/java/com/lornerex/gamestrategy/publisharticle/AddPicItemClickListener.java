/*
 * Handles taps on the publish screen's picture grid. Only a tap on the add cell, which sits just
 * past the last stored bitmap, opens the picture picker for publishing.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;

class AddPicItemClickListener implements AdapterView.OnItemClickListener {

    final PublishArticleActivity activity;

    AddPicItemClickListener(PublishArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        // With three images, positions 0 to 2 are pictures and position 3 is the add cell, so taps
        // on pictures do nothing here.
        if(position == ImageUtils.images.size()) {
            // 点击添加图片
            ImageUtils.pickingForPublish = true;

            // 跳转到图片选择界面
            Intent intent = new Intent(activity, TestPicActivity.class);
            // pickingForPublish, set just above, makes SelectDoneListener return to
            // PublishArticleActivity.
            activity.startActivity(intent);
        }
    }
}
