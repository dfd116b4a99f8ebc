/*
 * Caches a grid cell's label so recycled views can skip findViewById.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.widget.TextView;

class ViewHolder {
    TextView label;
}
