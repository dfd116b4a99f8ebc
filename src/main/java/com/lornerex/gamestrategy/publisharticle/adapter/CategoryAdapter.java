/*
 * Shows top-level Channel entries in a grid and, when a tapped channel has sub-channels, lays a
 * sub-category overlay over the whole hosting activity. getView binds each cell's label and gives
 * it a GridItemClickListener. That listener sets selectedPosition, refreshes the grid and calls
 * showSubCategories, whose rows get SubItemClickListeners and whose overlay background gets a
 * DismissClickListener. All three listeners work directly on the adapter's package-visible fields
 * (items, selectedPosition, mode, context). mode picks the host: 0 casts context to
 * PublishArticleActivity and 1 to EditArticleActivity, so the context must be that activity.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.gamestrategy.publisharticle.EditArticleActivity;
import com.lornerex.gamestrategy.publisharticle.PublishArticleActivity;
import com.lornerex.gamestrategy.publisharticle.model.Channel;
import com.lornerex.gamestrategy.publisharticle.model.SubChannel;
import com.gl.wsss.gamestrategy.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Elements are expected to be Channel objects; getView and showSubCategories cast them without
     * checking.
     */
    ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    Context context;
    /**
     * -1 matches no position, so no cell is highlighted until one is chosen.
     */
    int selectedPosition = -1;
    int mode;

    public CategoryAdapter(Context context, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    /**
     * A null argument keeps the current list, so this setter never makes items null. The list is
     * kept by reference and no refresh is triggered, so the caller must call notifyDataSetChanged.
     */
    public void setItems(ArrayList items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // A negative or too-large index returns null instead of throwing.
        if (items != null && i >= 0 && i < items.size()) {
            return items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * position must be a valid index into items; it is not range-checked here. When the channel
     * has no sub-channels the method returns early and no overlay is added.
     */
    protected void showSubCategories(int position) {
        ArrayList subChannels = ((Channel) items.get(position)).subChannels;
        if (subChannels == null || subChannels.size() == 0) {
            return;
        }

        View subCategoryView = inflater.inflate(R.layout.sub_category_view, null, false);
        // The host is told the overlay is showing (true) before its rows are built. A mode other
        // than 0 or 1 skips this step.
        if (mode == 0) {
            ((PublishArticleActivity) context).setPopupAnchor(subCategoryView, true);
        } else if (mode == 1) {
            ((EditArticleActivity) context).setPopupView(subCategoryView, true);
        }
        LinearLayout subLayout = (LinearLayout) subCategoryView.findViewById(R.id.subitem);

        // LayoutParams sizes are in pixels: 60 per row and 5 per divider. Each params object is
        // shared by every child of its kind.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, 60);
        LinearLayout.LayoutParams verticallineParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, 5);
        for (int i = 0; i < subChannels.size(); i++) {
            final TextView child = new TextView(context);
            child.setText(((SubChannel) subChannels.get(i)).name);
            child.setTextSize(14);
            child.setGravity(Gravity.CENTER);
            child.setTextColor(Color.parseColor("#000000"));
            child.setLayoutParams(textViewParams);
            child.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.text_item_press));
            subLayout.addView(child);

            // The listener keeps the channel index, the row index and the overlay, so a tap can
            // report both levels and then hide the overlay.
            child.setOnClickListener(new SubItemClickListener(this, position, i, subCategoryView));

            // A divider follows every row, including the last one.
            final TextView line = new TextView(context);
            line.setBackgroundColor(Color.parseColor("#f2f2f2"));
            line.setLayoutParams(verticallineParams);
            subLayout.addView(line);
        }
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content))
                .addView(subCategoryView);
        // Taps on a row go to that row's own listener. Taps anywhere else on the overlay hide it.
        subCategoryView.setOnClickListener(new DismissClickListener(this, subCategoryView));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New views get a ViewHolder stored as their tag. Recycled views reuse that holder and
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category_grid, parent, false);

            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(((Channel) items.get(position)).name);
        // Both branches set the colour because a recycled view may still carry an earlier
        // highlight.
        if (selectedPosition == position) {
            holder.label.setBackgroundColor(Color.parseColor("#4b9d09"));
        } else {
            holder.label.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // A new listener is made on each bind so it holds this cell's current position and holder.
        holder.label.setOnClickListener(new GridItemClickListener(this, position,holder));
        return convertView;
    }

}
