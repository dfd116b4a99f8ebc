/*
 * Per-cell view cache for the picking grid, kept as the cell's tag for reuse.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridHolder {
    final ImageGridAdapter owner;

    ImageView image;
    ImageView selectedMark;
    TextView nameText;

    GridHolder(ImageGridAdapter owner) {
        this.owner = owner;
    }
}
