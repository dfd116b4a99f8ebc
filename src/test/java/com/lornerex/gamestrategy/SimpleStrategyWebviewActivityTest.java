package com.lornerex.gamestrategy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.gl.wsss.gamestrategy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SimpleStrategyWebviewActivityTest {
    /**
     * Apks land under /sdcard/gl/. The setup records whether these folders already existed, so
     * tearDown removes only what the test created.
     */
    private static final File SDCARD = new File("/sdcard"), GL = new File("/sdcard/gl/");
    private static final File APK = new File(GL, "com.example.game.apk");
    /**
     * Small fixed payload, compared byte for byte with the saved apk after download.
     */
    private final byte[] bytes = {'P', 'K', 3, 4, 42};
    private boolean hadSdcard, hadGl;
    private SimpleStrategyWebviewActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        hadSdcard = SDCARD.exists();
        hadGl = GL.exists();
        StubServer.start();
        Files.write(new File(StubServer.apkDir, "com.example.game.apk").toPath(), bytes);
        Intent intent = new Intent().putExtra("url", "http://articles.example/a/1.html")
                .putExtra("subfrom", "test");
        activity = Robolectric.buildActivity(SimpleStrategyWebviewActivity.class, intent).setup().get();
        web = shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @After
    public void tearDown() {
        APK.delete();
        new File(GL, "com.example.missing.apk").delete();
        if (!hadGl) GL.delete();
        if (!hadSdcard) SDCARD.delete();
    }

    /** Waits for the apk task, then checks the file and the installer intent. */
    private void assertInstallerStarted() throws Exception {
        // The download runs on a background task, so the installer intent appears only after the
        // main looper delivers the result.
        StubServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The saved file must be exactly /sdcard/gl/ plus the package name plus ".apk".
        assertEquals(Uri.fromFile(APK), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertArrayEquals(bytes, Files.readAllBytes(APK.toPath()));
    }

    @Test
    public void loadsTheUrlDownloadsGameLinksAndFollowsOthers() throws Exception {
        assertEquals("http://articles.example/a/1.html", web.getLastLoadedUrl());

        WebView view = (WebView) activity.findViewById(R.id.webview);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "gl://com.example.game"));
        assertInstallerStarted();

        // An ordinary http link is loaded in the same view and starts no other activity.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://articles.example/a/2.html");
        assertEquals("http://articles.example/a/2.html", web.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadsLoadStateFailuresAndClose() throws Exception {
        web.getDownloadListener().onDownloadStart(
                "http://shouji.360tpcdn.com/160101/ab/com.example.game_300.apk", "", "", "", 5);
        assertInstallerStarted();

        web.getDownloadListener().onDownloadStart("http://files.example/doc.pdf", "", "", "", 5);
        // Any other download is handed to a plain VIEW intent carrying the url.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://files.example/doc.pdf"), view.getData());

        WebView webView = (WebView) activity.findViewById(R.id.webview);
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "gl://com.example.missing");
        // The server has no file for this package, so the failure toast appears and the partial
        // file must be gone.
        StubServer.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(GL, "com.example.missing.apk").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        View loading = activity.findViewById(R.id.loading), failed = activity.findViewById(R.id.load_failed);
        // These calls drive setLoadState through states 1, 2 and 3 in turn.
        web.getWebViewClient().onPageStarted(webView, "http://articles.example/a/3.html", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        web.getWebViewClient().onPageFinished(webView, "http://articles.example/a/3.html");
        assertEquals(View.GONE, loading.getVisibility());
        web.getWebViewClient().onReceivedError(webView, -2, "down", "http://articles.example/a/3.html");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, failed.getVisibility());

        activity.findViewById(R.id.close).performClick();
        // The close button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
