package stubserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PreferenceHelper;

/**
 * Base of the tests that reach the merchant server: starts one stub server and points the app at
 * it (the property is set before ApiUrls is first loaded, which builds every URL once).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static final StubServer server = new StubServer(0);

    static {
        System.setProperty("fendeb.baseUrl", server.baseUrl());
        server.start();
    }

    /** PreferenceHelper keeps the first application's preferences; each test has a new one. */
    @Before
    public void freshPreferences() {
        PreferenceHelper.preferences = null;
        PreferenceHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Lets every request the app has sent come back and reach its callback, and those the callbacks send. */
    protected static void settle() {
        do {
            await(() -> !requesting());
            shadowOf(Looper.getMainLooper()).idle();
        } while (requesting());
    }

    private static boolean requesting() {
        // A request thread just started has no frames yet.
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getValue().length == 0
                && !thread.getKey().isDaemon() || Arrays.stream(thread.getValue())
                .anyMatch(frame -> frame.getClassName().startsWith("app.util.net.ApiClient")));
    }

    /** Runs the main looper, where replies land, until done holds; fails after 10 s. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
