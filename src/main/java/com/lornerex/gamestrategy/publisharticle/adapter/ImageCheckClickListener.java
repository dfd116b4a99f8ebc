/*
 * Toggles one picture's selection in the picking grid while keeping the picked images plus those
 * already stored under nine. A toggle flips the item's flag and updates the cell's mark and label
 * background. It also adjusts the adapter's count, reports it to the count listener, and adds or
 * removes the path in selectedPaths. At the limit only deselection works, and a tap on an unpicked
 * item sends code 0 to the adapter's handler.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.lornerex.gamestrategy.publisharticle.model.ImageItem;
import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;
import com.gl.wsss.gamestrategy.R;

class ImageCheckClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final ImageItem item;
    final GridHolder holder;

    ImageCheckClickListener(ImageGridAdapter adapter, ImageItem item, GridHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        String path = item.imagePath;
        // With 5 stored and 3 picked, 5 + 3 = 8 is under 9, so one more can be picked; at 5 + 4 =
        // 9, only deselection passes.
        if (ImageUtils.selectedImages.size() + adapter.selectedCount < 9) {
            item.isSelected = !item.isSelected;

            if (item.isSelected) {
                holder.selectedMark.setImageResource(R.drawable.icon_data_select);
                holder.nameText.setBackgroundResource(R.drawable.bgd_relatly_line);
                adapter.selectedCount++;
                if (adapter.selectListener != null) {
                    adapter.selectListener.onCountChanged(adapter.selectedCount);
                }
                // The image path is the key, matching the tag set in getView.
                adapter.selectedPaths.put(path, path);
            } else if (!item.isSelected) {
                holder.selectedMark.setImageResource(-1);
                holder.nameText.setBackgroundColor(Color.TRANSPARENT);
                adapter.selectedCount--;
                if (adapter.selectListener != null) {
                    adapter.selectListener.onCountChanged(adapter.selectedCount);
                }
                adapter.selectedPaths.remove(path);
            }
        } else if (ImageUtils.selectedImages.size() + adapter.selectedCount >= 9) {
            if (item.isSelected) {
                item.isSelected = !item.isSelected;
                holder.selectedMark.setImageResource(-1);
                holder.nameText.setBackgroundColor(Color.TRANSPARENT);
                adapter.selectedCount--;
                if (adapter.selectListener != null) {
                    adapter.selectListener.onCountChanged(adapter.selectedCount);
                }
                adapter.selectedPaths.remove(path);
            } else {
                // 已达上限，通知界面提示
                Message msg = Message.obtain(adapter.handler, 0);
                msg.sendToTarget();
            }

        }

    }
}
