/*
 * Item tap handler for the picking grid that only tells the adapter to rebind its cells; picking
 * itself happens in each cell's image click listener.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final ImageGridActivity activity;

    GridItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.imageAdapter.notifyDataSetChanged();
    }
}
