package com.lornerex.gamestrategy.publisharticle.adapter;

import android.widget.ImageView;

/**
 * Caches the two image views of one cell between getView calls.
 */
public class ImageViewHolder {
    public ImageView image;
    public ImageView deleteButton;

    final PublishImageAdapter owner;

    public ImageViewHolder(PublishImageAdapter owner) {
        this.owner = owner;
    }
}
