/*
 * Hides a sub-category overlay when its background is tapped, then tells the host activity with
 * false that the overlay is gone.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.view.View;

import com.lornerex.gamestrategy.publisharticle.EditArticleActivity;
import com.lornerex.gamestrategy.publisharticle.PublishArticleActivity;

class DismissClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final View view;

    DismissClickListener(CategoryAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.INVISIBLE);
        // Mode 0 goes to the publish host. Any other mode, not only 1, is cast to
        // EditArticleActivity.
        if (adapter.mode == 0) {
            ((PublishArticleActivity) adapter.context).setPopupAnchor(view, false);
        }
        else {
            ((EditArticleActivity) adapter.context).setPopupView(view, false);
        }
    }
}
