/*
 * Binds ImageItem objects to cells of item_image_grid for choosing pictures. Each bind tags the
 * image view with the item's path and starts a thumbnail load through ImageLoader.
 * GridImageCallback checks the loaded result against that tag. The bind also redraws the selection
 * mark from the item and attaches a new ImageCheckClickListener holding the item and holder. That
 * listener changes the item flag, selectedCount and selectedPaths together, and reports through
 * selectListener and handler.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.gamestrategy.publisharticle.ImageLoadCallback;
import com.lornerex.gamestrategy.publisharticle.ImageLoader;
import com.lornerex.gamestrategy.publisharticle.model.ImageItem;
import com.gl.wsss.gamestrategy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picking grid; selection state lives on each ImageItem's isSelected flag and in selectedPaths.
 */
public class ImageGridAdapter extends BaseAdapter {

    final String tag = getClass().getSimpleName();

    Activity activity;
    /**
     * Raw list that must hold only ImageItem objects, or the cast in getView throws; a null list
     * gives an empty grid.
     */
    List images;
    ImageLoader imageLoader;
    ImageLoadCallback callback = new GridImageCallback(this);
    /**
     * Receives message code 0 from the click listener when a tap would go past the picture limit.
     */
    Handler handler;
    /**
     * Keyed and valued by image path, so the same path is stored at most once.
     */
    public Map selectedPaths = new HashMap();
    /**
     * Number of items picked in this grid, changed in the same listener branches that add to or
     * remove from selectedPaths.
     */
    int selectedCount = 0;
    /**
     * Optional; while it is null, count changes are not reported.
     */
    SelectCountCallback selectListener = null;

    public void setSelectListener(SelectCountCallback listener) {
        selectListener = listener;
    }

    public ImageGridAdapter(Activity activity, List dataList, Handler handler) {
        this.activity = activity;
        this.images = dataList;
        imageLoader = new ImageLoader();
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridHolder holder = null;

        if (convertView == null) {
            holder = new GridHolder(this);
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.isselected);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);

        } else {
            holder = (GridHolder) convertView.getTag();
        }


        ImageItem item = (ImageItem) images.get(position);
        holder.image.setTag(item.imagePath);
        imageLoader.display(holder.image, item.thumbnailPath, item.imagePath, callback);

        // Rebinding restores the mark from the ImageItem, so recycled cells do not show another
        // item's state.
        if (item.isSelected) {
            holder.selectedMark.setImageResource(R.drawable.icon_data_select);
            holder.nameText.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            holder.selectedMark.setImageResource(-1);
            holder.nameText.setBackgroundColor(Color.TRANSPARENT);

        }

        //用于传递被选中的图片数据
        holder.image.setOnClickListener(new ImageCheckClickListener(this, item, holder));


        return convertView;
    }

}
