package com.lornerex.gamestrategy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Starts stubs/server.py on port 80 once per test run, and waits on the app's async work. */
public class StubServer {
    /** The server's --apk-dir: tests put the apks it serves here. */
    public static File apkDir;

    public static synchronized void start() throws Exception {
        if (apkDir != null) {
            return;
        }
        apkDir = Files.createTempDirectory("apk").toFile();
        Process server = new ProcessBuilder("python3", "stubs/server.py", "--port", "80",
                "--apk-dir", apkDir.getPath()).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        waitFor(() -> {
            try (Socket socket = new Socket("127.0.0.1", 80)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Runs the main looper until the condition holds (AsyncTask results are posted there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
