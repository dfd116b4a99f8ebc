/*
 * Screen for composing an article. It has an image grid backed by the shared ImageUtils lists, a
 * category grid filled from a server response, title and content fields, and a send action.
 * initViews wires the views and starts the category fetch, and parseCategories fills categories
 * and refreshes cAdapter. selectCategory records the chosen top and sub indexes, which
 * submitArticle turns into channel ids. submitArticle needs selected images, valid input and a
 * network before it shows menuWindow and starts PublishArticleTask, and onDestroy clears the
 * shared image draft.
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
import com.lornerex.gamestrategy.publisharticle.model.Channel;
import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;
import com.lornerex.gamestrategy.publisharticle.model.SubChannel;
import com.lornerex.gamestrategy.publisharticle.task.FetchCategoriesTask;
import com.lornerex.gamestrategy.publisharticle.task.PublishArticleTask;
import com.gl.wsss.gamestrategy.R;
import com.lornerex.gamestrategy.util.ApiUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面：添加要发表的图片页面
 * <p/>
 * 功能：添加要上传的图片；选择版块；添加标题；添加内容；上传
 *
 */
public class PublishArticleActivity extends Activity{

    private GridView noScrollgridview;
    private PublishImageAdapter adapter;

    private EditText titleEdit, contentEdit;
    private View rootView;
    private TextView cateText, sendButton;
    private ImageView backImg;
    /**
     * -1 means nothing is chosen. A set cateIndex with cateSubIndex -1 means a top channel alone,
     * which submitArticle sends with grandchannel id "0".
     */
    private int cateIndex = -1, cateSubIndex = -1;
    /**
     * Holds Channel objects. The same list object is given to cAdapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    ArrayList categories = new ArrayList();
    private CategoryAdapter cAdapter;
    private GridView gridView;
    PublishPopupWindow menuWindow;
    /**
     * Set through setPopupAnchor; onKeyDown reads both so that Back can hide the anchor view
     * instead of leaving the screen.
     */
    private boolean isPopupWindowOpen = false;
    private View menuAnchor = null;

    /**
     * Builds the category grid and starts the fetch; CategoryInfoListener is handed the response
     * path, and parseCategories uses cAdapter.
     */
    private void loadCategories() {
        // 初始化 GridView
        gridView = (GridView) this.findViewById(R.id.category_grid);
        // 获取分类表
        FetchCategoriesTask getCateTask = new FetchCategoriesTask(this, new CategoryInfoListener(
                this));
        // The task starts before cAdapter is assigned below, and parseCategories dereferences
        // cAdapter, so the parse must not run until this method has returned.
        getCateTask.execute(new String[0]);

        cAdapter = new CategoryAdapter(this, 0);
        cAdapter.setItems(categories);
        gridView.setAdapter(cAdapter);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast. A category must be
     * chosen, the title must be 5 to 15 characters, and the content must be 20 to 5000 characters.
     * For example, a 4-character title fails and a 15-character title passes.
     */
    private boolean validateInput() {
        boolean ret = false;
        if (cateIndex == -1) {
            Toast.makeText(getApplicationContext(), "文类未选：请选择您要投稿的文章分类",
                    Toast.LENGTH_LONG).show();
            return ret;
        }

        String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title) || title.length() < 5) {
            Toast.makeText(getApplicationContext(), "标题字数最少要5字以上呢!", Toast.LENGTH_LONG).show();
            return ret;
        }

        if (title.length() > 15) {
            Toast.makeText(getApplicationContext(), "标题字数请控制在15字以内哦!", Toast.LENGTH_LONG)
                    .show();
            return ret;
        }

        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content) || content.length() < 20) {
            Toast.makeText(getApplicationContext(), "正文字数还不够呢~要20字以上哦!",
                    Toast.LENGTH_LONG).show();
            return ret;
        }

        if (content.length() > 5000) {
            Toast.makeText(getApplicationContext(), "正文字数超过5000字了~~请删减点吧!",
                    Toast.LENGTH_LONG).show();
            return ret;
        }
        return true;
    }

    /**
     * Wires the image grid, send and back buttons, the category grid, the text fields and the
     * popup. Views are looked up before use, and the adapter is created here so that onResume,
     * which runs after onCreate, can refresh it.
     */
    public void initViews() {
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // 改变点击时候的颜色
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 设置图片适配器
        adapter = new PublishImageAdapter(this);
        adapter.refresh();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AddPicItemClickListener(this));

        sendButton = (TextView) findViewById(R.id.activity_selectimg_send);
        sendButton.setOnClickListener(new PublishArticleSendClickListener(this));

        // Keeps the keyboard hidden when the screen opens, so the image grid is visible first.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 初始化分类
        cateText = (TextView) this.findViewById(R.id.categoryText);
        backImg = (ImageView) this.findViewById(R.id.backImg);
        backImg.setOnClickListener(new PublishArticleCancelClickListener(this));
        loadCategories();
        titleEdit = (EditText) this.findViewById(R.id.titleEdit);
        contentEdit = (EditText) this.findViewById(R.id.contentEdit);
        rootView = this.findViewById(R.id.rootview);

        // rootView must already be found here, because the popup is later shown over it.
        menuWindow = new PublishPopupWindow(this, this, rootView);

        // 发送关闭弹窗的广播
        Intent intent = new Intent();
        // Tells any receiver registered for this action to close its popup window when this screen
        // starts.
        intent.setAction("BROADCAST_POPUP_WINDOW_DISMISS");
        sendBroadcast(intent);
    }

    /**
     * Stores both indexes as given, even out of range. The label changes only when top is inside
     * categories, and then sub must be a valid index into that channel's subChannels. For example,
     * top "A" with sub "B" shows "A/B".
     */
    public void selectCategory(int top, int sub) {
        cateIndex = top;
        cateSubIndex = sub;

        if (cateIndex != -1) {
            if (cateSubIndex != -1) {
                if (categories != null && top >= 0 && top < categories.size())
                    cateText.setText(((Channel) categories.get(top)).name + "/"
                            + ((SubChannel) ((Channel) categories.get(top)).subChannels
                            .get(cateSubIndex)).name);
            } else {
                if (categories != null && top >= 0 && top < categories.size())
                    cateText.setText(((Channel) categories.get(top)).name);
            }
        }
    }

    public void setPopupAnchor(View anchor, boolean isOpen) {
        isPopupWindowOpen = isOpen;
        menuAnchor = anchor;
    }

    /**
     * Expects an object whose "data" array holds channels, each with subchannel_id and
     * subchannel_name and a grandchannel_arr of sub entries.
     */
    protected void parseCategories(String response) {

        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONArray topArray = jsonObj.getJSONArray("data");
            // Clears before parsing, so a JSONException part way through leaves only the entries
            // added before it, and the adapter is not notified.
            if (categories != null) {
                categories.clear();
            }
            for (int i = 0; i < topArray.length(); i++) {
                JSONObject obj = topArray.getJSONObject(i);
                Channel cate = new Channel();
                cate.id = obj.optString("subchannel_id");
                cate.name = obj.optString("subchannel_name");
                cate.subChannels = new ArrayList();
                // Missing id or name fields become empty strings through optString, but a missing
                // grandchannel_arr throws and ends the whole parse.
                JSONArray subArray = obj.getJSONArray("grandchannel_arr");
                for (int j = 0; j < subArray.length(); j++) {
                    SubChannel subCate = new SubChannel();
                    JSONObject subObj = subArray.getJSONObject(j);
                    subCate.id = subObj.optString("grandchannel_id");
                    subCate.name = subObj.optString("grandchannel_name");
                    cate.subChannels.add(subCate);
                }
                categories.add(cate);
            }
            cAdapter.setItems(categories);
            cAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("mytest", e.toString());
        }
    }

    /**
     * Returns true only when view is an EditText and the touch falls outside its bounds in the
     * window; a null or non-EditText view gives false. The comparisons are strict, so a touch
     * exactly on an edge counts as outside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            // The event's x and y are compared with the view's position in the window, so this
            // assumes window coordinates for the event.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * On ACTION_DOWN it hides the keyboard when the touch lands outside the focused EditText and
     * then dispatches as usual. Other actions go to the window first and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view = getCurrentFocus();
            // A true result means view is a non-null EditText, so its window token can be used
            // below.
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);

    }

    /**
     * Back asks for confirmation instead of closing. While a popup anchor is open, onKeyDown
     * handles Back before this is reached.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectimg);
        initViews();
    }

    /**
     * Refreshes the image grid each time the screen comes back to the front, for example after the
     * picker screens it opened have closed.
     */
    @Override
    protected void onResume() {
        adapter.refresh();
        super.onResume();
    }

    /**
     * The draft lives in static ImageUtils fields, so it would outlive this activity unless it is
     * cleared here.
     */
    @Override
    protected void onDestroy() {
        clearDraft();
        super.onDestroy();
    }

    /**
     * Runs its steps in order: it checks for images, maps the category indexes to ids, builds the
     * pics list, then checks the input and the network. Only when every check passes does it show
     * the popup and start the upload.
     */
    protected void submitArticle() {
        if (ImageUtils.selectedImages == null || ImageUtils.selectedImages.size() == 0) {
            Toast.makeText(this, "图片不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        String nickName = DeviceInfo.getUserName(this);
        String user_name_id = DeviceInfo.getUserId(this);
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        // These stay empty when no category is chosen, but validateInput then rejects the
        // submission anyway.
        String subchannel_id = "";
        String grandchannel_id = "";
        if (cateIndex != -1) {
            subchannel_id = ((Channel) categories.get(cateIndex)).id;
            if (cateSubIndex != -1) {
                // A sub index past the end of subChannels leaves grandchannel_id empty rather than
                // failing.
                if (((Channel) categories.get(cateIndex)).subChannels != null
                        && cateSubIndex < ((Channel) categories.get(cateIndex)).subChannels.size())
                    grandchannel_id = ((SubChannel) ((Channel) categories.get(cateIndex)).subChannels
                            .get(cateSubIndex)).id;
            } else {
                grandchannel_id = "0";
            }
        }

        ArrayList pics = new ArrayList();
        // Maps each selected path to imageDir plus its file name, without any extension, with
        // ".JPEG". For example, "/sdcard/a/pic_01.png" becomes imageDir + "pic_01.JPEG".
        for (int i = 0; i < ImageUtils.selectedImages.size(); i++) {
            String path = (String) ImageUtils.selectedImages.get(i);
            String sub = PathConfig.cacheName(path);
            pics.add(PathConfig.imageDir + sub + ".JPEG");
        }

        // The input is validated after pics is built, so any of these failures still leaves the
        // draft unchanged for another try.
        if (validateInput()) {
            if (!ApiUtils.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "您的网络好像掉线了哦！", Toast.LENGTH_LONG)
                        .show();
                return;
            } else {
                // The full-size popup is shown, centred over rootView, before the task starts;
                // PublishResultListener receives the task's outcome.
                menuWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                PublishArticleTask pTask = new PublishArticleTask(this, null, user_name_id,
                        nickName, subchannel_id, grandchannel_id, title, content, pics,
                        new PublishResultListener(this));
                pTask.execute(new String[] { "http://publish.example/api/article/?" });
            }
        }
    }

    /**
     * Confirming goes to PublishExitDialogListener, and the negative button only dismisses the
     * dialog.
     */
    public void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定要取消内容发布吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new PublishExitDialogListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.create().show();
    }

    // 清除已选图片草稿
    public void clearDraft() {
        // Clears the shared lists in place and resets sampleCount along with them; both lists must
        // be non-null here.
        ImageUtils.images.clear();
        ImageUtils.selectedImages.clear();
        ImageUtils.sampleCount = 0;
    }

    /**
     * While a popup anchor is registered as open, Back hides that anchor and is consumed, so
     * neither the cancel dialog nor the default Back runs. The flag is reset, so the next Back
     * behaves normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupWindowOpen && menuAnchor != null) {
            menuAnchor.setVisibility(View.INVISIBLE);
            isPopupWindowOpen = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
