/*
 * Shows the pictures chosen for an article, held in ImageUtils.images, as a grid with one extra
 * add cell after the last one. refresh starts ImageLoadTask on a new thread to decode paths not
 * yet sampled. That task and the delete button both post message 1 to RefreshHandler, which
 * rebinds the grid on the main thread. removeImage shrinks images, selectedImages and sampleCount
 * in step and deletes the cached file.
 */
package com.lornerex.gamestrategy.publisharticle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornerex.gamestrategy.publisharticle.PathConfig;
import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;
import com.gl.wsss.gamestrategy.R;

@SuppressLint("HandlerLeak")
public class PublishImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int selectedPosition = -1;
	private Context context;

	Handler handler = new RefreshHandler(this);

	public PublishImageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	// 刷新视图和加载图片数据
	public void refresh() {
		loadImages();
	}

	// 删除图片
	protected void removeImage(int position) {
		// Lowering sampleCount along with the two list removals keeps it equal to
		// selectedImages.size(), so ImageLoadTask finds nothing left to decode.
		ImageUtils.sampleCount--; // 文件缓存的数量减一
		String tempName = ImageUtils.selectedImages.get(position); // 临时文件名
		tempName = PathConfig.cacheName(tempName) + ".JPEG"; // 获取文件名
		PathConfig.deleteFile(tempName);

		ImageUtils.images.remove(position);
		ImageUtils.selectedImages.remove(position);
	}

	// 加载采样图片
	public void loadImages() {
		new Thread(new ImageLoadTask(this)).start(); 
	}

	@Override
	public int getCount() {
		// One more than the bitmap count for the add cell; with 9 pictures this is 10, and the
		// cell at position 9 is hidden in getView.
		return ImageUtils.images.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		System.out.println("测试下表="+position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			holder = new ImageViewHolder(this);

			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.item_grida_del);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		holder.image.setVisibility(View.VISIBLE);

		if (position == ImageUtils.images.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.icon_addpic_unfocused));
			holder.deleteButton.setVisibility(View.INVISIBLE);
		} else {
			holder.image.setImageBitmap(ImageUtils.images.get(position));
			holder.deleteButton.setVisibility(View.VISIBLE);
		}

		// A new listener is made on each bind, so the position it captures matches the cell's
		// current index.
		holder.deleteButton.setOnClickListener(new DeleteImageClickListener(this, position));

		// 如果有9张图片，不显示添加按钮
		if (position == 9) {
			holder.image.setVisibility(View.GONE);
		}

		return convertView;
	}

}
