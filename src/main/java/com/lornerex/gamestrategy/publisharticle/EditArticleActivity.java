/*
 * Loads an existing article by id, shows its title, text and images for editing, lets the user
 * pick a category and sub-category, and sends the edited article back. initViews reads the article
 * id from the intent and starts the article fetch, then the category fetch. Their listeners call
 * back into parseArticle and parseCategories. parseCategories matches the article's channel ids
 * against the category list to set categoryIndex and channelIndex, and publishArticle reads both
 * when building the request. Selected images live in ImageUtils static lists, which onDestroy
 * empties.
 */
package com.lornerex.gamestrategy.publisharticle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerex.gamestrategy.account.login.DeviceInfo;
import com.lornerex.gamestrategy.publisharticle.adapter.CategoryAdapter;
import com.lornerex.gamestrategy.publisharticle.adapter.PublishImageAdapter;
import com.lornerex.gamestrategy.publisharticle.model.ArticleDetail;
import com.lornerex.gamestrategy.publisharticle.model.Channel;
import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;
import com.lornerex.gamestrategy.publisharticle.model.SubChannel;
import com.lornerex.gamestrategy.publisharticle.task.DownloadImageTask;
import com.lornerex.gamestrategy.publisharticle.task.FetchArticleTask;
import com.lornerex.gamestrategy.publisharticle.task.FetchCategoriesTask;
import com.lornerex.gamestrategy.publisharticle.task.PublishArticleTask;
import com.gl.wsss.gamestrategy.R;
import com.lornerex.gamestrategy.util.ApiUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditArticleActivity extends Activity {
	private TextView categoryText;
	private ImageView backImage;
	private GridView categoryGrid;
	private EditText contentEdit;
	private EditText titleEdit;
	private View rootView;
	private TextView sendButton;

	private GridView selectImageGrid;
	private CategoryAdapter categoryAdapter;

	/**
	 * Both indices are -1 when nothing is chosen: categoryIndex is a position in categories, and
	 * channelIndex is a position in that channel's subChannels.
	 */
	private int categoryIndex = -1;
	private int channelIndex = -1;
	private String articleId;
	ArrayList categories = new ArrayList();
	PublishImageAdapter imageAdapter;
	EditPublishPopupWindow sendingPopup;
	private ArticleDetail articleDetail;
	/**
	 * Set from outside through setPopupView; onKeyDown reads the pair to hide that view on Back.
	 */
	private boolean popupShowing = false;
	private View popupView = null;

	private void initCategoryGrid() {
		categoryGrid = (GridView) findViewById(R.id.category_grid);
		// Runs asynchronously, so the adapter below starts with the list as it is now, and
		// parseCategories fills it later.
		new FetchCategoriesTask(this, new EditCategoryInfoListener(this))
				.execute(new String[0]);
		categoryAdapter = new CategoryAdapter(this, 1);
		categoryAdapter.setItems(categories);
		categoryGrid.setAdapter(categoryAdapter);
	}

	/**
	 * Does nothing until parseArticle has set articleDetail. Each image URL gets its own
	 * DownloadImageTask, and the callback is given that URL.
	 */
	private void fillArticleFields() {
		if (articleDetail != null) {
			titleEdit.setText(articleDetail.title);
			contentEdit.setText(articleDetail.content);
			if (articleDetail.imageUrls != null) {
				for (int i = 0; i < articleDetail.imageUrls.size(); i++) {
					String url = (String) articleDetail.imageUrls.get(i);
					Log.i("mytest", "图片url:" + url);
					new DownloadImageTask(this,
							new ImageDownloadCallback(this, url))
							.execute(new String[] { url });
				}
			}
		}
	}

	/**
	 * Checks run in order and only the first failure shows a toast. For example, a 4-character
	 * title is rejected before the content is looked at. Titles of 5 to 15 characters and content
	 * of 20 to 5000 characters pass.
	 */
	private boolean validateInput() {
		boolean flag = false;
		if (this.categoryIndex == -1)
			Toast.makeText(getApplicationContext(), "文类未选：请选择您要投稿的文章分类",
					Toast.LENGTH_LONG).show();
		else {
			String title = titleEdit.getText().toString();
			if ((TextUtils.isEmpty(title)) || (title.length() < 5)) {
				Toast.makeText(getApplicationContext(), "标题字数最少要5字以上呢!", Toast.LENGTH_LONG)
						.show();
			} else if (title.length() > 15) {
				Toast.makeText(getApplicationContext(), "标题字数请控制在15字以内哦!",
						Toast.LENGTH_LONG).show();
			} else {
				String content = contentEdit.getText().toString();
				if ((TextUtils.isEmpty(content)) || (content.length() < 20)) {
					Toast.makeText(getApplicationContext(),
							"正文字数还不够呢~要20字以上哦!", Toast.LENGTH_LONG).show();
				} else if (content.length() > 5000) {
					Toast.makeText(getApplicationContext(),
							"正文字数超过5000字了~~请删减点吧!", Toast.LENGTH_LONG).show();
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	public void initViews() {
		selectImageGrid = ((GridView) findViewById(R.id.noScrollgridview));
		selectImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter must exist before loadArticle, which calls imageAdapter.refresh, and before
		// onResume, which does the same.
		imageAdapter = new PublishImageAdapter(this);
		imageAdapter.refresh();
		selectImageGrid.setAdapter(imageAdapter);
		selectImageGrid.setOnItemClickListener(new PicAddClickListener(this));

		sendButton = ((TextView) findViewById(R.id.activity_selectimg_send));
		sendButton
				.setOnClickListener(new EditArticlePublishClickListener(this));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		categoryText = ((TextView) findViewById(R.id.categoryText));
		backImage = ((ImageView) findViewById(R.id.backImg));
		backImage.setOnClickListener(new EditArticleCancelClickListener(this));

		titleEdit = ((EditText) findViewById(R.id.titleEdit));
		contentEdit = ((EditText) findViewById(R.id.contentEdit));
		rootView = findViewById(R.id.rootview);
		// Built here because it needs rootView, and publishArticle shows it anchored to that view.
		sendingPopup = new EditPublishPopupWindow(this, this, rootView);
		// articleId must be read before loadArticle, which picks the id to fetch from it.
		Intent intent = getIntent();
		if (intent != null) {
			articleId = intent.getStringExtra("id");
		}
		loadArticle();
		// Started after the article fetch: AsyncTask runs them in order, so the article is parsed
		// first and parseCategories can choose its channel.
		initCategoryGrid();
	}

	/**
	 * Stores both indices even when categoryPos is -1; in that case the label is left unchanged.
	 * With a sub-channel chosen, the label reads "channel name/sub-channel name", otherwise just
	 * the channel name.
	 */
	public void selectCategory(int categoryPos, int channelPos) {
		this.categoryIndex = categoryPos;
		this.channelIndex = channelPos;
		if (this.categoryIndex != -1) {
			if (this.channelIndex != -1) {
				if ((this.categories != null) && (categoryPos >= 0)
						&& (categoryPos < this.categories.size()))
					this.categoryText
							.setText(((Channel) this.categories
									.get(categoryPos)).name
									+ "/"
									+ ((SubChannel) ((Channel) this.categories
											.get(categoryPos)).subChannels
											.get(this.channelIndex)).name);
			} else if ((this.categories != null) && (categoryPos >= 0)
					&& (categoryPos < this.categories.size()))
				this.categoryText.setText(((Channel) this.categories
						.get(categoryPos)).name);
		}
	}

	public void setPopupView(View view, boolean showing) {
		this.popupShowing = showing;
		this.popupView = view;
	}

	/**
	 * A missing errno reads as 0 and is treated as success. A missing data or img_url field throws
	 * and is only logged. If img_url is the one missing, articleDetail is already assigned but has
	 * no image list, and fillArticleFields is not reached.
	 */
	protected void parseArticle(String content) {
		try {
			JSONObject root = new JSONObject(content);
			int errno = root.optInt("errno");
			if (errno == 0) {
				JSONObject data = root.getJSONObject("data");
				articleDetail = new ArticleDetail();
				articleDetail.id = data.optString("id");
				articleDetail.title = data.optString("title");
				articleDetail.content = data.optString("content");
				articleDetail.subChannelId = data.optString("subchannel_id");
				articleDetail.grandChannelId = data.optString("grandchannel_id");
				JSONArray imgArray = data.getJSONArray("img_url");
				articleDetail.imageUrls = new ArrayList();
				for (int i = 0; i < imgArray.length(); i++) {
					String imgUrl = imgArray.getString(i);
					articleDetail.imageUrls.add(imgUrl);
				}
				fillArticleFields();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// true only when the view is an EditText and the touch lies outside its bounds
	public boolean isTouchOutside(View v, MotionEvent ev) {
		// The bounds use strict comparisons, so a touch exactly on an edge counts as outside. For
		// example, an EditText at left 100 with width 200 gives right 300, and a touch at x 300
		// returns true.
		if ((v != null) && ((v instanceof EditText))) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if ((ev.getX() > left) && (ev.getX() < right)
					&& (ev.getY() > top)
					&& (ev.getY() < bottom))
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Falls back to a fixed id when the intent carried none or an empty one.
	 */
	public void loadArticle() {
		String id;
		if (!TextUtils.isEmpty(articleId)) {
			id = articleId;
		} else {
			id = "129"; // default article id when none is passed
		}
		new FetchArticleTask(this, new ArticleInfoListener(this))
				.execute(new String[] { id });
		this.imageAdapter.refresh();
	}

	protected void parseCategories(String content) {
		try {
			JSONObject root = new JSONObject(content);
			JSONArray data = root.getJSONArray("data");
			// Clearing first means a repeated response replaces the list instead of appending
			// duplicates.
			if (this.categories != null) {
				this.categories.clear();
			}
			for (int i = 0; i < data.length(); i++) {
				JSONObject channel = data.getJSONObject(i);
				Channel channeldata = new Channel();
				channeldata.id = channel.optString("subchannel_id");
				// Compared before the name is read: categoryIndex becomes the position of the
				// channel whose subchannel_id equals the article's.
				if ((articleDetail != null) && (articleDetail.subChannelId != null)
						&& (articleDetail.subChannelId.equals(channeldata.id))) {
					categoryIndex = i;
				}
				if ((articleDetail != null)
						&& (articleDetail.subChannelId != null)
						&& channeldata.id.equals(articleDetail.subChannelId)) {
					this.categoryAdapter.setSelectedPosition(i);
				}
				channeldata.name = channel.optString("subchannel_name");
				channeldata.subChannels = new ArrayList();
				JSONArray sub = channel.getJSONArray("grandchannel_arr");
				for (int j = 0; j < sub.length(); j++) {
					SubChannel subchanneldata = new SubChannel();
					JSONObject grandchannel = sub.getJSONObject(j);
					subchanneldata.id = grandchannel.optString("grandchannel_id");
					if ((articleDetail != null)
							&& (articleDetail.grandChannelId != null)
							&& (articleDetail.grandChannelId.equals(subchanneldata.id))) {
						// Compared across every channel's grandchannel_arr, so channelIndex keeps
						// the position j of the last match found. For example, with article
						// grandchannel "9" and a channel holding ids "7" and "9", j is 1.
						channelIndex = j;
					}
					subchanneldata.name = grandchannel.optString("grandchannel_name");
					channeldata.subChannels.add(subchanneldata);
				}
				this.categories.add(channeldata);
			}
			this.categoryAdapter.setItems(this.categories);
			this.categoryAdapter.notifyDataSetChanged();
			Log.i("mytest", "下标：" + this.categoryIndex + " " + this.channelIndex);
			// Shows the matched channel names in categoryText once the list is rebuilt.
			selectCategory(this.categoryIndex, this.channelIndex);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("mytest", e.toString());
		}
	}

	/**
	 * Images are checked before validateInput, so an article with no images gets only that toast,
	 * even if its title is also invalid.
	 */
	protected void publishArticle() {
		if (ImageUtils.selectedImages == null
				|| ImageUtils.selectedImages.size() == 0) {
			Toast.makeText(this, "图片不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		String user = DeviceInfo.getUserName(this);
		String uid = DeviceInfo.getUserId(this);
		
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		String mainId = "";
		String categoryId = "";
		// mainId stays empty when no category is chosen. categoryId becomes "0" when a channel has
		// no sub-channel chosen. It stays empty if channelIndex falls outside that channel's
		// subChannels.
		if (categoryIndex != -1) {
			mainId = ((Channel) this.categories.get(categoryIndex)).id;
			if (channelIndex != -1) {
				if ((((Channel) this.categories.get(categoryIndex)).subChannels != null)
						&& (channelIndex < ((Channel) this.categories
								.get(categoryIndex)).subChannels.size()))
					categoryId = ((SubChannel) ((Channel) this.categories
							.get(categoryIndex)).subChannels
							.get(channelIndex)).id;
			} else {
				categoryId = "0";
			}
		}
		ArrayList pics = new ArrayList();
		int i;
		// Each selected path is mapped through PathConfig.cacheName to a file name under
		// PathConfig.imageDir with a ".JPEG" suffix.
		for (i = 0; i < ImageUtils.selectedImages.size(); i++) {
			String path = (String) ImageUtils.selectedImages.get(i);
			String realImage = PathConfig.cacheName(path);

			pics.add(PathConfig.imageDir + realImage + ".JPEG");
		}
		// The request is built only after the input passes validation and the network is up. The
		// sending popup covers the screen while the task runs.
		if (validateInput()) {
			if (!ApiUtils.isNetworkAvailable(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), "您的网络好像掉线了哦！", Toast.LENGTH_LONG).show();
			} else {
				this.sendingPopup.showAtLocation(this.rootView, Gravity.CENTER, 0, 0);
				// The id from the intent stands in while the article fetch is pending or has failed.
				new PublishArticleTask(this, articleDetail != null ? articleDetail.id : articleId,
						uid, user, mainId, categoryId, title, content, pics,
						new EditPublishResultListener(this))
						.execute(new String[] { "http://g.publisher.example/api/article/?" });
			}
		}
	}

	/**
	 * The confirm button goes to ExitDialogConfirmListener and the cancel button to
	 * DialogDismissListener.
	 */
	public void showCancelDialog() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setMessage("你确定要取消内容发布吗?");
		localBuilder.setTitle("提示");
		localBuilder.setPositiveButton("确认", new ExitDialogConfirmListener(this));
		localBuilder.setNegativeButton("取消", new DialogDismissListener(this));
		localBuilder.create().show();
	}

	// hides the soft keyboard when touching outside the focused EditText
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so the keyboard hides once per gesture, and the event is
		// still dispatched normally afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (this.isTouchOutside(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first, and onTouchEvent runs only if no view consumed the
		// event.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * ImageUtils holds its lists statically, so without this reset the next edit screen would
	 * start with this screen's images and sample count.
	 */
	public void clearSelectedImages() {
		ImageUtils.images.clear();
		ImageUtils.selectedImages.clear();
		ImageUtils.sampleCount = 0;
	}

	@Override
	public void onBackPressed() {
		// Back always asks for confirmation instead of finishing, except when onKeyDown has
		// already consumed it.
		showCancelDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg);
		initViews();
	}

	@Override
	protected void onDestroy() {
		clearSelectedImages();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Returning true consumes Back, so onBackPressed and its cancel
		// dialog are skipped while the popup shows.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.popupShowing) && (this.popupView != null)) {
			this.popupView.setVisibility(View.INVISIBLE);
			this.popupShowing = false;
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		// Reloads the thumbnails after returning from an image picker, which changes
		// ImageUtils.selectedImages.
		this.imageAdapter.refresh();
		super.onResume();
	}
}
