/*
 * Process-wide cache of the device's pictures grouped by folder. init stores a ContentResolver.
 * getBuckets then queries MediaStore once and returns the same list on later calls until asked to
 * refresh. init must run before the first getBuckets call, because the query uses the stored
 * resolver.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lornerex.gamestrategy.publisharticle.model.ImageBucket;
import com.lornerex.gamestrategy.publisharticle.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups the device's pictures by folder (bucket). Each ImageBucket holds its folder's name, its
 * picture count and one ImageItem per picture.
 */
public class ImageBucketHelper {

    private static ImageBucketHelper instance;

    private ContentResolver resolver;
    /**
     * Cached result, null until the first getBuckets call. A refresh replaces it with a new list
     * rather than editing the old one.
     */
    private List buckets;

    public static ImageBucketHelper getInstance() {
        if (instance == null) {
            instance = new ImageBucketHelper();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    public List getBuckets(boolean refresh) {
        // Without refresh, callers share one list object, so changes one caller makes to it are
        // seen by the others.
        if (buckets != null && !refresh) {
            return buckets;
        }
        buckets = new ArrayList();
        // Maps bucket id to its group, so every row of a folder joins one ImageBucket, while the
        // buckets list keeps folders in first-seen order.
        HashMap groups = new HashMap();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
        // A null cursor leaves an empty bucket list, which is still cached and returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection above: 0 is _ID, 1 is DATA, 2 is BUCKET_ID,
                // 3 is BUCKET_DISPLAY_NAME.
                ImageBucket group = (ImageBucket) groups.get(cursor.getString(2));
                if (group == null) {
                    group = new ImageBucket();
                    group.bucketName = cursor.getString(3);
                    group.imageList = new ArrayList();
                    groups.put(cursor.getString(2), group);
                    buckets.add(group);
                }
                ImageItem picture = new ImageItem();
                picture.imageId = cursor.getString(0);
                picture.imagePath = cursor.getString(1);
                group.imageList.add(picture);
                // Updated after every add, so it always matches the list size. For example, three
                // pictures in one folder leave count at 3.
                group.count = group.imageList.size();
            }
            // The cursor is closed only after all rows have been copied into plain objects, so
            // nothing returned still depends on it.
            cursor.close();
        }
        return buckets;
    }
}
