/*
 * Robolectric tests for writing a new article in PublishArticleActivity. Each test picks a
 * category from the grid and adds pictures through the add cell, the bucket list (TestPicActivity)
 * and the picker (ImageGridActivity). It then sends and reads the stored article back from
 * StubServer by its title. MediaStoreStandIn answers the bucket query with PNG files the tests
 * write to external storage, one folder per call. Since Robolectric only records started
 * activities, next() builds each one from its recorded Intent. done() then pauses and resumes the
 * one editor so that it reloads the static selection in ImageUtils.
 */
package com.lornerex.gamestrategy.publisharticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gl.wsss.gamestrategy.R;
import com.lornerex.gamestrategy.ArticleList.PublishedArticleListActivity;
import com.lornerex.gamestrategy.StubServer;
import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishArticleActivityTest {
    /**
     * DeviceInfo takes this preference value as the user id. send() lists the pending articles
     * filed under it.
     */
    static final String USER = "w7writer";
    ActivityController<PublishArticleActivity> controller;
    PublishArticleActivity editor;
    GridView cats;

    @Before
    public void open() throws Exception {
        StubServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).edit()
                .putString("name", USER).commit();
        // Without this provider the bucket query for the "media" authority would find no pictures.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        controller = Robolectric.buildActivity(PublishArticleActivity.class).setup();
        editor = controller.get();
        cats = editor.findViewById(R.id.category_grid);
        // The category grid loads asynchronously and holds two top categories.
        StubServer.waitFor(() -> cats.getAdapter().getCount() == 2);
    }

    @After
    public void close() {
        controller.destroy(); // clears the shared picture lists
    }

    @Test
    public void publishesAnArticleWithTwoPictures() throws Exception {
        assertEquals("新手攻略", category(0).getText().toString());
        category(0).performClick();
        // The sub-channel panel is expected as the last child of the content view, added on top of
        // the editor.
        ViewGroup content = editor.findViewById(android.R.id.content);
        View panel = content.getChildAt(content.getChildCount() - 1);
        TextView sub = (TextView) ((ViewGroup) panel.findViewById(R.id.subitem)).getChildAt(0);
        assertEquals("入门", sub.getText().toString());
        sub.performClick();
        // The label joins the category and the sub-channel with a slash.
        assertEquals("新手攻略/入门", text(R.id.categoryText));

        ImageGridActivity picker = openFolder(2);
        // The done button counts the taps made in openFolder.
        assertEquals("完成(2)", ((TextView) picker.findViewById(R.id.bt)).getText().toString());
        done(picker, 2);

        JSONObject article = send("两张图片的攻略", "攻".repeat(20));
        assertEquals("11", article.getString("subchannel_id"));
        assertEquals("111", article.getString("grandchannel_id"));
        // One img_url per picture sent.
        assertEquals(2, article.getJSONArray("img_url").length());
    }

    @Test
    public void sendChecksPictureCategoryAndLengths() throws Exception {
        // Both sit exactly on a limit: 5 is the shortest allowed title, 20 the shortest body.
        String title = "标".repeat(5), body = "文".repeat(20);
        // The checks run in a fixed order: pictures, then category, then title, then body. Each
        // refused call meets every earlier rule so that only the named one fails.
        refused(title, body, "图片不能为空");
        done(openFolder(1), 1);
        refused(title, body, "文类未选：请选择您要投稿的文章分类");
        category(1).performClick(); // 综合讨论 has no sub-channels
        assertEquals("综合讨论", text(R.id.categoryText));
        // 4 characters is one below the minimum of 5 and 16 one above the maximum of 15. The body
        // checks below do the same with 19 against 20 and 5001 against 5000.
        refused("标".repeat(4), body, "标题字数最少要5字以上呢!");
        refused("标".repeat(16), body, "标题字数请控制在15字以内哦!");
        refused(title, "文".repeat(19), "正文字数还不够呢~要20字以上哦!");
        refused(title, "文".repeat(5001), "正文字数超过5000字了~~请删减点吧!");

        JSONObject article = send(title, body);
        assertEquals("12", article.getString("subchannel_id"));
        // A category without sub-channels is stored with grandchannel 0.
        assertEquals("0", article.getString("grandchannel_id"));
        // Upper limits on both: a 15-character title and a 5000-character body are accepted, and
        // the body is stored whole.
        assertEquals("长".repeat(5000), send("长".repeat(15), "长".repeat(5000)).getString("content"));
    }

    @Test
    public void pickerStopsAtNineAndDeleteRemovesAPicture() throws Exception {
        // Tapping all 10 pictures means the 10th tap goes past the 9-picture limit.
        ImageGridActivity picker = openFolder(10);
        // Runs the main looper so the toast posted for the 10th tap is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9)", ((TextView) picker.findViewById(R.id.bt)).getText().toString());
        done(picker, 9);

        String path = ImageUtils.selectedImages.get(0);
        // The cached copy is named after the picture's file name without its extension. For
        // example ".../camera10/p0.png" gives imageDir + "p0.JPEG".
        File cached = new File(PathConfig.imageDir
                + path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) + ".JPEG");
        assertTrue(cached.exists());
        GridView pics = editor.findViewById(R.id.noScrollgridview);
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.item_grida_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 8 pictures are left, plus the add cell.
        assertEquals(9, pics.getAdapter().getCount());
        assertFalse(ImageUtils.selectedImages.contains(path));
        assertFalse(cached.exists());
    }

    @Test
    public void unreadablePictureLeavesTheDraftAndNamesNeedNoExtension() throws Exception {
        // The folder name holds a dot and the file name none. So the path's last '.' lies in the
        // folder name, not the file name.
        File plain = new File(Environment.getExternalStorageDirectory(), "shots.d/noext");
        plain.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(plain)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the picker's done button adds them; the first file was deleted since.
        ImageUtils.selectedImages.add(new File(plain.getParentFile(), "gone.png").getPath());
        ImageUtils.selectedImages.add(plain.getPath());
        controller.pause().resume();
        GridView pics = editor.findViewById(R.id.noScrollgridview);
        // 2 cells: the readable picture and the add cell. The missing gone.png is dropped from the
        // grid.
        StubServer.waitFor(() -> pics.getAdapter().getCount() == 2);
        // The missing entry is removed from the selection too, so the readable one moves to index
        // 0.
        assertEquals(plain.getPath(), ImageUtils.selectedImages.get(0));
        category(1).performClick();
        assertEquals(1, send("无扩展名的图片", "文".repeat(20)).getJSONArray("img_url").length());
    }

    /**
     * Builds a fresh view for category i from the adapter and returns its label, which carries the
     * click handler.
     */
    private TextView category(int i) {
        return cats.getAdapter().getView(i, null, cats).findViewById(R.id.text);
    }

    private String text(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    /** Writes n pictures into a new folder, then add cell, that folder, and taps each picture. */
    private ImageGridActivity openFolder(int n) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "camera" + n);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // getBuckets(true) rescans, so folders written above are seen.
        ImageBucketHelper helper = ImageBucketHelper.getInstance(); // it keeps earlier tests' buckets
        helper.init(editor);
        helper.getBuckets(true);
        GridView pics = editor.findViewById(R.id.noScrollgridview);
        // The last cell is always the add cell, and tapping it starts the bucket list.
        pics.performItemClick(null, pics.getAdapter().getCount() - 1, 0);
        TestPicActivity buckets = next(editor, TestPicActivity.class);
        GridView grid = buckets.findViewById(R.id.gridview);
        // No bound: if no bucket has this folder's name, getView goes past the adapter's end and
        // the test fails there.
        for (int b = 0; ; b++) {
            View cell = grid.getAdapter().getView(b, null, grid);
            if (((TextView) cell.findViewById(R.id.name)).getText().toString().equals(dir.getName())) {
                // The bucket's count must equal the n files written, which shows that only .png
                // files of this folder were counted.
                assertEquals("" + n, ((TextView) cell.findViewById(R.id.count)).getText().toString());
                grid.performItemClick(cell, b, b);
                break;
            }
        }
        ImageGridActivity picker = next(buckets, ImageGridActivity.class);
        grid = picker.findViewById(R.id.gridview);
        for (int i = 0; i < n; i++) {
            // Each tap on a picture's image toggles it into the selection, up to the limit of 9.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
        }
        return picker;
    }

    /** Taps "完成(n)", returns to the open editor and waits for its grid to show the pictures. */
    private void done(ImageGridActivity picker, int n) throws Exception {
        // The done button starts the editor again with the chosen pictures.
        picker.findViewById(R.id.bt).performClick();
        assertEquals(PublishArticleActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // This test keeps the existing editor rather than building the started one. Pause and
        // resume make that editor reload ImageUtils.selectedImages.
        controller.pause().resume();
        GridView pics = editor.findViewById(R.id.noScrollgridview);
        // n pictures plus the add cell.
        StubServer.waitFor(() -> pics.getAdapter().getCount() == n + 1);
        // Cell n-1 is the last picture, and picture cells show their delete button.
        View cell = pics.getAdapter().getView(n - 1, null, pics);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_grida_del).getVisibility());
    }

    private void refused(String title, String body, String toast) {
        int shown = ShadowToast.shownToastCount();
        click(title, body);
        // Exactly one new toast, so a refusal shows one message and nothing else.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // The sending popup must not open when a local check fails.
        assertFalse(editor.menuWindow.isShowing());
    }

    /** Sends a valid article and returns what the server holds for it (op=info). */
    private JSONObject send(String title, String body) throws Exception {
        click(title, body);
        // The popup is expected while the upload runs, and closed again once the list activity is
        // started.
        assertTrue("sending popup", editor.menuWindow.isShowing());
        StubServer.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(PublishedArticleListActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(editor.menuWindow.isShowing());
        // Found by title, so titles sent within one test must differ.
        JSONArray list = StubServer.api("op", "list", "source", "contribute", "user_id", USER)
                .getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("title").equals(title)) {
                return StubServer.api("article_id", list.getJSONObject(i).getString("id"), "op", "info")
                        .getJSONObject("data");
            }
        }
        throw new AssertionError("no pending article " + title);
    }

    private void click(String title, String body) {
        ((EditText) editor.findViewById(R.id.titleEdit)).setText(title);
        ((EditText) editor.findViewById(R.id.contentEdit)).setText(body);
        editor.findViewById(R.id.activity_selectimg_send).performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric only records the start, so the activity is built here from the recorded
        // Intent and set up to run.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
