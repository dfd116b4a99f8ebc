/*
 * Handles a tap on one row of the sub-category overlay. It sends the channel index and the row
 * index to the host activity chosen by mode, then hides the overlay.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.view.View;

import com.lornerex.gamestrategy.publisharticle.EditArticleActivity;
import com.lornerex.gamestrategy.publisharticle.PublishArticleActivity;

class SubItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    /**
     * Index of the parent Channel in the adapter's items.
     */
    final int groupPosition;
    /**
     * Index of the tapped row within that Channel's subChannels.
     */
    final int childPosition;
    final View parentView;

    SubItemClickListener(CategoryAdapter adapter, int groupPosition, int childPosition, View parentView) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.parentView = parentView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mode == 0) {
            ((PublishArticleActivity) adapter.context).selectCategory(groupPosition, childPosition);
        }
        else if (adapter.mode == 1) {
            ((EditArticleActivity) adapter.context).selectCategory(groupPosition, childPosition);
        }
        // Only hides the overlay. Unlike DismissClickListener, it does not call the host's popup
        // method with false.
        parentView.setVisibility(View.INVISIBLE);
    }
}
