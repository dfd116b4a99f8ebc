/*
 * Shows a grid of images passed in through the intent and lets the user select some of them. The
 * adapter reports selections through SelectCountTextListener and MaxSelectHandler, and the button
 * finishes through SelectDoneListener.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.lornerex.gamestrategy.publisharticle.adapter.ImageGridAdapter;
import com.gl.wsss.gamestrategy.R;

import java.util.List;

public class ImageGridActivity extends Activity {

	GridView gridView;
	List imageList;
	ImageGridAdapter imageAdapter;
	ImageBucketHelper imageHelper;
	Handler handler = new MaxSelectHandler(this);
	Button confirmButton;

	private void initGridView() {
		this.gridView = ((GridView) findViewById(R.id.gridview));
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.imageAdapter = new ImageGridAdapter(this, this.imageList, this.handler);
		this.gridView.setAdapter(this.imageAdapter);
		this.imageAdapter.setSelectListener(new SelectCountTextListener(this));
		this.gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// The shared helper is initialised with the application context before the grid is built.
		this.imageHelper = ImageBucketHelper.getInstance();
		this.imageHelper.init(getApplicationContext());
		// Comes from the "imagelist" extra and is null if the intent did not include it.
		this.imageList = ((List) getIntent().getSerializableExtra("imagelist"));
		initGridView();
		this.confirmButton = ((Button) findViewById(R.id.bt));
		this.confirmButton.setOnClickListener(new SelectDoneListener(this));
	}
}
