/*
 * Runs the published-article list screen against the stub server as user "demo". One test checks
 * the order of reviewed rows, the view and edit buttons, and that a newly published article
 * appears only after the activity restarts. The other forces error responses to check the fallback
 * to the cached list, then the empty view, and that retry needs a network connection.
 */
package com.lornerex.gamestrategy.ArticleList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.wsss.gamestrategy.R;
import com.lornerex.gamestrategy.SimpleStrategyWebviewActivity;
import com.lornerex.gamestrategy.StubServer;
import com.lornerex.gamestrategy.publisharticle.EditArticleActivity;
import com.lornerex.gamestrategy.publisharticle.task.PublishArticleTask;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishedArticleListActivityTest {
    ActivityController<PublishedArticleListActivity> controller;
    PublishedArticleListActivity activity;
    ListAdapter adapter;

    @Before
    public void openAsDemo() throws Exception {
        StubServer.start();
        controller = Robolectric.buildActivity(PublishedArticleListActivity.class);
        // Written through the activity before setup runs onCreate, so the first load already sees
        // a signed-in "demo" user.
        controller.get().getSharedPreferences("account", 0).edit().putString("name", "demo").commit();
        activity = controller.setup().get();
        adapter = ((ListView) activity.findViewById(R.id.mygame_article)).getAdapter();
        // The first rows arriving does not mean both loads are done, so the next step waits
        // further.
        StubServer.waitFor(() -> adapter.getCount() > 0);
        // onCreate loads twice; tasks run one at a time, so this one ends after both loads.
        AsyncTask<?, ?, ?> last = new AsyncTask<Object, Object, Object>() {
            protected Object doInBackground(Object... o) {
                return null;
            }
        }.execute();
        // Until this empty task finishes, a late second load could still replace the adapter
        // contents while a test reads them.
        StubServer.waitFor(() -> last.getStatus() == AsyncTask.Status.FINISHED);
    }

    private View row(int i) {
        // A null convertView makes the adapter build a fresh row each call, so every call reflects
        // the current data.
        return adapter.getView(i, null, null);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // getNextStartedActivity also consumes the intent, so each call returns the next started
        // screen, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsReviewedThenPendingArticlesAfterRestart() throws Exception {
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            View row = row(i);
            assertEquals("[已通过审核]", text(row, R.id.state));
            // Rows are newest first: the date drops by one day from one row to the next.
            assertEquals("2026-01-0" + (7 - i), text(row, R.id.date));
            assertEquals(View.VISIBLE, row.findViewById(R.id.seearticle).getVisibility());
            assertEquals(View.INVISIBLE, row.findViewById(R.id.edit).getVisibility());
        }
        View top = row(0);
        assertEquals("聊聊大家最喜欢的角色", text(top, R.id.title));
        // A reviewed row only offers viewing, which opens the strategy web page for that article.
        top.findViewById(R.id.seearticle).performClick();
        Intent view = started();
        assertEquals(SimpleStrategyWebviewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("http://api.strategy-server.example/article/3", view.getStringExtra("url"));

        // -9 marks "callback not called yet", letting the wait below tell it apart from any real
        // errno.
        int[] errno = {-9};
        new PublishArticleTask(activity, null, "demo", "demo", "11", "111", "待审核的新攻略",
                "这是一篇等待审核的攻略内容，用来检查我的投稿列表。", new ArrayList(), (e, m) -> errno[0] = e)
                .execute(new String[] {"http://publish.example/api/article/?"});
        StubServer.waitFor(() -> errno[0] != -9);
        // errno 0 is what the callback receives when the publish succeeds.
        assertEquals(0, errno[0]);
        // Publishing alone does not refresh the list; the new article appears only after the
        // reload below.
        assertEquals(3, adapter.getCount());

        // Going through stop and restart makes the activity load again; the wait then expects the
        // pending article as a fourth row.
        controller.pause().stop().restart().resume();
        StubServer.waitFor(() -> adapter.getCount() == 4);
        View pending = row(3);
        ArticleItem item = (ArticleItem) adapter.getItem(3);
        assertEquals("待审核的新攻略", text(pending, R.id.title));
        assertEquals("[审核中]", text(pending, R.id.state));
        // The date column shows the first 10 characters of pubTime.
        assertEquals(item.pubTime.substring(0, 10), text(pending, R.id.date));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.edit).getVisibility());
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.seearticle).getVisibility());
        pending.findViewById(R.id.edit).performClick();
        Intent edit = started();
        assertEquals(EditArticleActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen's id extra must match the last path segment of the row's url.
        assertTrue(item.url.endsWith("/article/" + edit.getStringExtra("id")));
    }

    @Test
    public void fallsBackToCacheThenEmptyViewAndRetryNeedsNetwork() throws Exception {
        int count = adapter.getCount();
        // An errno other than 0 marks the response as failed, which is what sends the callbacks to
        // their fallback paths.
        String error = "{\"errno\":1,\"errmsg\":\"签名错误\"}";
        ArticleListLoader loader = new ArticleListLoader(activity, new ArticleListUpdater(activity));
        // The adapter is emptied first, so rows that come back can only come from the cached list.
        activity.adapter.setArticles(new ArrayList());
        new CheckedArticleCallback(loader).onCheckedResponse(error);
        assertEquals("cached list", count, adapter.getCount());
        assertEquals("[已通过审核]", text(row(0), R.id.state));

        // The cache lives in the file "data" in the app's files folder; assertTrue also proves it
        // existed before deletion.
        assertTrue(new File(activity.getFilesDir(), "data").delete());
        // With no cache and a failed response, the only thing left to show is the empty view.
        new UnCheckedArticleCallback(loader).onUncheckedResponse(error);
        View empty = activity.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo on = cm.getActiveNetworkInfo();
        // A null active network makes ApiUtils.isNetworkAvailable report false.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.retry).performClick();
        // Without a network, retry only shows the toast and leaves the empty view on screen.
        assertEquals("网络不通，请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(on);
        activity.findViewById(R.id.retry).performClick();
        // The empty view is hidden at once, before the reload finishes, because showLoading hides
        // it.
        assertEquals(View.GONE, empty.getVisibility());
        StubServer.waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The reload brings back the same number of rows as the original load.
        assertEquals(count, adapter.getCount());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
