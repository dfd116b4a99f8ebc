/*
 * Per-row view cache for the album list, stored as the row's tag so a recycled row skips repeated
 * findViewById lookups.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketHolder {
    final ImageBucketAdapter owner;

    ImageView image; // 相册封面图
    ImageView selectedMark; // 相册是否被选中标识
    TextView nameText; // 相册名字
    TextView countText; // 相册的图片数量

    BucketHolder(ImageBucketAdapter owner) {
        this.owner = owner;
    }
}
