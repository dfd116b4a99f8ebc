/*
 * Robolectric tests for editing an article that is still pending. Each test publishes one with
 * PublishArticleTask against StubServer, opens EditArticleActivity on its id, changes the title
 * and sends. It then checks the toast, whether the activity finishes and where it goes, and what
 * the server now holds. setUp logs an account in through the "account" preferences, and the test
 * passes whoever publishes to pendingArticle. So the pair of names decides whether the server
 * accepts the update. The helpers run in the order pendingArticle, open, send.
 */
package com.lornerex.gamestrategy.publisharticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gl.wsss.gamestrategy.R;
import com.lornerex.gamestrategy.ArticleList.PublishedArticleListActivity;
import com.lornerex.gamestrategy.StubServer;
import com.lornerex.gamestrategy.publisharticle.model.ImageUtils;
import com.lornerex.gamestrategy.publisharticle.task.PublishArticleTask;

import java.io.File;
import java.util.ArrayList;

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
public class EditArticleActivityTest {
    /**
     * The application context. It gives the tests the shared preferences and the context for the
     * task and the Intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only once a test builds the activity, and destroyed in tearDown.
     */
    private ActivityController<EditArticleActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Every test talks to this server, for publishing, for the editor's fetches and for the
        // checks done afterwards through api().
        StubServer.start();
        // A fresh process: the picture folder on this test's storage, no pictures picked.
        PathConfig.imageDir = Environment.getExternalStorageDirectory() + "/gamestrategy/";
        // These lists are static, so without clearing them pictures from an earlier test would
        // show up in the editor's grid.
        ImageUtils.images.clear();
        ImageUtils.selectedImages.clear();
        ImageUtils.sampleCount = 0;
        // DeviceInfo reads the user id from this preference, so the editor acts as w8editor unless
        // a test publishes under another name.
        context.getSharedPreferences("account", 0).edit().putString("name", "w8editor").commit();
    }

    @After
    public void tearDown() {
        // Null when a test failed before building the activity.
        if (controller != null) controller.destroy();
    }


    /** Publishes a pending article with one picture for the account and returns its id. */
    private String pendingArticle(String user) throws Exception {
        ArrayList<String> pics = new ArrayList<>();
        // A real image from the app's resources, resolved against the working directory, serves as
        // the one picture.
        pics.add(new File("src/main/res/drawable/icon_addpic_unfocused.png").getAbsolutePath());
        // -2 stands for "callback not yet called". It sits in an array because the lambda can only
        // write to an effectively final variable; 0 is the success code asserted below.
        int[] errno = {-2};
        new PublishArticleTask(context, null, user, user, "11", "111", "原来的标题啊",
                "这是一篇等待审核的攻略正文，字数足够二十个字了。", pics, (code, info) -> errno[0] = code)
                .execute(new String[] {"http://publish.example/api/article/?"});
        // The task runs asynchronously, so this blocks until the callback has stored a code.
        StubServer.waitFor(() -> errno[0] != -2);
        assertEquals(0, errno[0]);
        // Takes the first row of the user's contribute list, so it relies on this user having only
        // the one article just published.
        return StubServer.api("op", "list", "source", "contribute", "user_id", user)
                .getJSONArray("data").getJSONObject(0).getString("id");
    }

    /** Opens the editor on the article and waits until its picture and the categories are in. */
    private EditArticleActivity open(String id) throws Exception {
        controller = Robolectric.buildActivity(EditArticleActivity.class,
                new Intent(context, EditArticleActivity.class).putExtra("id", id)).setup();
        EditArticleActivity activity = controller.get();
        GridView categories = activity.findViewById(R.id.category_grid);
        // Both load asynchronously: images reaches 1 once the article's picture is fetched, and
        // the category grid fills with its two top categories.
        StubServer.waitFor(() -> ImageUtils.images.size() == 1 && categories.getAdapter().getCount() == 2);
        return activity;
    }

    private void send(EditArticleActivity activity, String title) {
        ((EditText) activity.findViewById(R.id.titleEdit)).setText(title);
        activity.findViewById(R.id.activity_selectimg_send).performClick();
    }

    @Test
    public void editsPendingArticle() throws Exception {
        String id = pendingArticle("w8editor");
        EditArticleActivity activity = open(id);

        assertEquals("原来的标题啊", ((EditText) activity.findViewById(R.id.titleEdit)).getText().toString());
        assertEquals("这是一篇等待审核的攻略正文，字数足够二十个字了。",
                ((EditText) activity.findViewById(R.id.contentEdit)).getText().toString());
        // 2 cells are the one picture plus the add cell that always trails the grid.
        assertEquals(2, ((GridView) activity.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        // The fetched picture is cached under the article id plus its index, here "<id>_0.JPEG".
        assertTrue(new File(PathConfig.imageDir + id + "_0.JPEG").isFile());
        assertEquals("新手攻略/入门", ((TextView) activity.findViewById(R.id.categoryText)).getText().toString());

        send(activity, "改过的新标题");
        // A successful update finishes the editor, so waiting on isFinishing waits for the
        // server's answer.
        StubServer.waitFor(activity::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PublishedArticleListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reads the stored article back, so this checks what the server saved and not just what
        // the screen shows.
        JSONObject article = StubServer.api("article_id", id, "op", "info").getJSONObject("data");
        assertEquals("改过的新标题", article.getString("title"));
        assertEquals(1, article.getJSONArray("img_url").length());
        // Category 新手攻略/入门 maps to subchannel 11 and grandchannel 111, the values used when
        // publishing.
        assertEquals("11", article.getString("subchannel_id"));
        assertEquals("111", article.getString("grandchannel_id"));
    }

    @Test
    public void sendAfterFailedArticleFetchUpdatesTheGivenId() throws Exception {
        // Id 4040 belongs to no article, so the fetch fails and the editor starts empty.
        controller = Robolectric.buildActivity(EditArticleActivity.class,
                new Intent(context, EditArticleActivity.class).putExtra("id", "4040")).setup();
        EditArticleActivity activity = controller.get();
        GridView categories = activity.findViewById(R.id.category_grid);
        StubServer.waitFor(() -> categories.getAdapter().getCount() == 2);
        // Category 1 has no sub-channels, so one tap selects it without a panel.
        categories.getAdapter().getView(1, null, categories).findViewById(R.id.text).performClick();
        ImageUtils.selectedImages.add(new File("src/main/res/drawable/icon_addpic_unfocused.png").getAbsolutePath());
        // Pausing and resuming makes the editor reload the picture list from selectedImages, as it
        // does after the picker returns.
        controller.pause().resume();
        StubServer.waitFor(() -> ImageUtils.images.size() == 1);
        ((EditText) activity.findViewById(R.id.contentEdit)).setText("文".repeat(20));

        send(activity, "没载入的文章");
        // The checks on the device pass, so the refusal has to come from the server answering an
        // update of the missing id 4040.
        StubServer.waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedUpdateShowsServerMessageAndStays() throws Exception {
        // The article is published by w8other while setUp logged in w8editor, so the server
        // refuses the edit.
        EditArticleActivity activity = open(pendingArticle("w8other"));

        send(activity, "别人的文章标题");
        StubServer.waitFor(() -> "无权修改该文章".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After a refusal the sending popup must close and the editor stay open so the user can
        // retry.
        assertFalse(activity.sendingPopup.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
