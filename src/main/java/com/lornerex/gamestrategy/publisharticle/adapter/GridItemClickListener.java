/*
 * Handles a tap on a grid cell. It records the cell as selected, opens the sub-category overlay
 * when the channel has sub-channels, and reports a top-level-only choice to the host activity.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.graphics.Color;
import android.view.View;

import com.lornerex.gamestrategy.publisharticle.EditArticleActivity;
import com.lornerex.gamestrategy.publisharticle.PublishArticleActivity;
import com.lornerex.gamestrategy.publisharticle.model.Channel;

class GridItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final int position;
    final ViewHolder holder;

    GridItemClickListener(CategoryAdapter adapter, int position, ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        // The refresh redraws every cell, so any earlier highlight is cleared in getView.
        adapter.notifyDataSetChanged();
        // showSubCategories checks for an empty list again. This check only avoids calling it when
        // nothing would be shown.
        if (((Channel) adapter.items.get(position)).subChannels.size() != 0) {
            adapter.showSubCategories(position);
        }
        // -1 as the second argument means no sub-channel has been picked yet. SubItemClickListener
        // later sends the real row index.
        if (adapter.mode == 0) {
            ((PublishArticleActivity) adapter.context).selectCategory(position, -1);
        }
        else if (adapter.mode == 1) {
            ((EditArticleActivity) adapter.context).selectCategory(position, -1);
        }
        // Highlights this label at once, without waiting for the redraw started above.
        holder.label.setBackgroundColor(Color.parseColor("#4b9d09"));
    }
}
