package com.lornerex.gamestrategy.publisharticle;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lornerex.gamestrategy.publisharticle.model.Article;
import com.lornerex.gamestrategy.publisharticle.model.ChannelGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups the device's pictures by folder (bucket). Each ChannelGroup holds its bucket's name, its
 * picture count in id and one Article per picture, whose channel is the picture's path.
 */
public class ImageBucketHelper {

    private static ImageBucketHelper instance;

    private ContentResolver resolver;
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
        if (buckets != null && !refresh) {
            return buckets;
        }
        buckets = new ArrayList();
        HashMap groups = new HashMap();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ChannelGroup group = (ChannelGroup) groups.get(cursor.getString(2));
                if (group == null) {
                    group = new ChannelGroup();
                    group.name = cursor.getString(3);
                    group.children = new ArrayList();
                    groups.put(cursor.getString(2), group);
                    buckets.add(group);
                }
                Article picture = new Article();
                picture.title = cursor.getString(0);
                picture.channel = cursor.getString(1);
                group.children.add(picture);
                group.id = group.children.size();
            }
            cursor.close();
        }
        return buckets;
    }
}
