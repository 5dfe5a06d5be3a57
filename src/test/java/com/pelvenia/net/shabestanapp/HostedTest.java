package com.pelvenia.net.shabestanapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import example.media.MediaServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * What the device does for the app and Robolectric leaves out: the manifest's content providers,
 * one external storage for the whole run, and the server behind http://media.example/ (the
 * replacement in stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {
    protected static final File SDCARD = new File("target/sdcard").getAbsoluteFile();
    protected MediaServer server;

    @Before
    @SuppressWarnings("unchecked")
    public void startHost() throws Exception {
        if (SDCARD.exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(SDCARD.toPath())) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        SDCARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
        server = new MediaServer();
        server.start();
    }

    @After
    public void stopHost() throws IOException {
        server.stop();
    }

    /**
     * Starts a server that gives this one answer in place of the replacement, and points the proxy
     * at it.
     */
    protected static MockWebServer answeringOnce(MockResponse response) throws IOException {
        MockWebServer other = new MockWebServer();
        other.enqueue(response);
        other.start();
        System.setProperty("http.proxyPort", String.valueOf(other.getPort()));
        return other;
    }

    /**
     * Runs the main looper and its clock until the condition holds, as they run on a device while
     * answers come in.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
