/*
 * Album picker screen. On create it initialises the ImageBucketHelper singleton with the
 * application context, gets the buckets, and shows them in a grid whose taps go to
 * ImageBucketClickListener. It also decodes the static defaultBitmap that ThumbLoadThread falls
 * back to when a decode fails.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.lornerex.gamestrategy.publisharticle.adapter.ImageBucketAdapter;
import com.gl.wsss.gamestrategy.R;

import java.util.List;

public class TestPicActivity extends Activity {

    /**
     * Static, and set only once this activity has been created; before that, ThumbLoadThread's
     * fallback is null.
     */
    public static Bitmap defaultBitmap;

    List bucketList;

    GridView gridView;

    ImageBucketAdapter imageAdapter;
    ImageBucketHelper imageHelper;

    private void loadImages() {
        // Kept in bucketList because ImageBucketClickListener indexes it by grid position.
        bucketList = imageHelper.getBuckets(false);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
    }

    private void initGridView() {
        gridView = (GridView) findViewById(R.id.gridview);
        imageAdapter = new ImageBucketAdapter(this, bucketList);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new ImageBucketClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);

        // init must run before loadImages asks the helper for buckets.
        imageHelper = ImageBucketHelper.getInstance();
        imageHelper.init(getApplicationContext());
        loadImages();
        initGridView();
    }
}
