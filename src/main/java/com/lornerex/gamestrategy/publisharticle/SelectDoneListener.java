/*
 * Confirm handler of the picking grid. It copies the adapter's selected paths into a list and
 * opens the screen the picker was launched for, then clears that flag. Picked paths are then added
 * to the shared selection until it holds nine, and the grid finishes.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.Intent;
import android.view.View;

import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class SelectDoneListener implements View.OnClickListener {

    final ImageGridActivity activity;

    SelectDoneListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        List<String> list = new ArrayList<String>();
        Collection<String> collection = activity.imageAdapter.selectedPaths.values();
        Iterator<String> iterator = collection.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }

        // 跳转到相应的界面
        if (ImageUtils.pickingForPublish) {
            Intent intent = new Intent(activity, PublishArticleActivity.class);
            activity.startActivity(intent);
            ImageUtils.pickingForPublish = false;
        }

        // Both flags are checked separately, so if both were set, both screens would start.
        if (ImageUtils.pickingForEdit) {
            Intent intent = new Intent(activity, EditArticleActivity.class);
            activity.startActivity(intent);
            ImageUtils.pickingForEdit = false;
        }
        // With seven paths already stored and four picked, only the first two in the list are
        // added, and HashMap iteration order decides which two.
        for (int i = 0; i < list.size(); i++) {
            if (ImageUtils.selectedImages.size() < 9) {
                ImageUtils.selectedImages.add(list.get(i));
            }
        }
        activity.finish();
    }
}
