package com.ralvavio.hzf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvavio.hzf.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the stand-in server is up (and the app pointed at it) before
 * Robolectric creates GlApp, which fetches the config at start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        System.setProperty("hzf.api.host", server.base + "api/");
    }

    /** Runs the main looper until done is true; replies are posted to it from other threads. */
    protected static void idleUntil(Callable<Boolean> done, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; !done.call(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not done within " + ms + " ms");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
