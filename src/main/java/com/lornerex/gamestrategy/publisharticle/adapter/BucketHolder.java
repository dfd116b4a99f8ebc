package com.lornerex.gamestrategy.publisharticle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one bucket row, cached on the row view's tag.
 */
class BucketHolder {
    final ImageBucketAdapter owner;

    ImageView image; // 通道背景图
    ImageView selectedMark; // 通道是否被选中标识
    TextView nameText; // 通道组名字
    TextView countText; // 每组通道的文章数量

    BucketHolder(ImageBucketAdapter owner) {
        this.owner = owner;
    }
}
