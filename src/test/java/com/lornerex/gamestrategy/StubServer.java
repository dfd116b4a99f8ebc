/*
 * Test helper shared by the Robolectric tests. start launches the Python stub server once per run
 * on port 80 and blocks until it accepts connections. api sends a signed form request to it.
 * waitFor keeps running the main looper so AsyncTask results can arrive while a condition is
 * polled.
 */
package com.lornerex.gamestrategy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lornerex.gamestrategy.util.ApiUtils;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** Starts stubs/server.py on port 80 once per test run, and waits on the app's async work. */
public class StubServer {
    /** The server's --apk-dir: tests put the apks it serves here. */
    public static File apkDir;

    public static synchronized void start() throws Exception {
        // A non-null apkDir marks the server as started, so later calls return at once;
        // synchronized keeps two callers from starting two servers.
        if (apkDir != null) {
            return;
        }
        apkDir = Files.createTempDirectory("apk").toFile();
        Process server = new ProcessBuilder("python3", "stubs/server.py", "--port", "80",
                "--apk-dir", apkDir.getPath()).redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log")).start();
        // The shutdown hook kills the Python process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls until a socket can connect, so no test sends a request before the server is
        // listening.
        waitFor(() -> {
            try (Socket socket = new Socket("127.0.0.1", 80)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Asks the server, fields given in sorted order and signed as the app signs them. */
    public static JSONObject api(String... fields) throws Exception {
        // fields alternate name and value. They must be given in the server's sorted order,
        // because makeSign signs the pairs in list order.
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < fields.length; i += 2) {
            pairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        }
        // The sign covers only the pairs added before it and is sent as one more field.
        pairs.add(new BasicNameValuePair("sign", ApiUtils.makeSign(pairs)));
        HttpPost post = new HttpPost("http://articles.example/api/article/");
        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        return new JSONObject(EntityUtils.toString(
                new DefaultHttpClient().execute(post).getEntity(), "UTF-8"));
    }

    /** Runs the main looper until the condition holds (AsyncTask results are posted there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 15-second limit keeps a hung task from stalling the whole run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // AsyncTask results are posted to the main looper, so it must idle for onPostExecute
            // to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a timeout fails with the "timed out" message.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
