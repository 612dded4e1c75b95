/*
 * Drives BackgroundDownload.Request against a local HTTP server and checks that each download
 * saves a full copy of body and reports start, progress and completion in order. The server
 * handler records each request path in served and then waits on gate, so no download can finish
 * until the test hands out a permit. The CompletionReceiver callback turns every event into a
 * string in heard and releases completed once per completion, which lets the test count finished
 * downloads. After Init(2), the tests expect only two downloads to reach the server until one
 * completes.
 */
package com.gf.backgrounddownload;

import static com.alvivio.gufeng.message.TestLauncher.closedPort;
import static com.alvivio.gufeng.message.TestLauncher.launch;
import static com.alvivio.gufeng.message.TestLauncher.serve;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** Background downloads land in their save paths, at most `limit` at once. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundDownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 20000 bytes filled with i cast to byte, so the pattern repeats every 256 bytes and a
     * truncated or shifted file fails assertArrayEquals.
     */
    private final byte[] body = new byte[20000];
    /**
     * Both lists are synchronized because the server handler and the download callbacks add to
     * them on other threads while the test reads them.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());
    /**
     * It starts with no permits, so every request blocks in the handler until the test calls
     * release.
     */
    private final Semaphore gate = new Semaphore(0);
    private final Semaphore completed = new Semaphore(0);
    private HttpServer server;

    @Before
    public void start() throws Exception {
        launch();
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        server = serve(exchange -> {
            served.add(exchange.getRequestURI().getPath());
            try {
                // The return value is ignored, so after 10 seconds without a permit the handler
                // answers anyway and a stuck test still ends.
                gate.tryAcquire(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            boolean found = !exchange.getRequestURI().getPath().equals("/missing");
            // A length of -1 tells HttpServer that there is no body, so "/missing" gets a bare
            // 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) exchange.getResponseBody().write(body);
            exchange.close();
        });
        BackgroundDownload.Init(2);
        CompletionReceiver.setCallback(new CompletionReceiver.Callback() {
            public void onStart(String userInfo) { heard.add("start " + userInfo); }
            public void onProgress(String userInfo, float progress) { heard.add("progress " + userInfo + " " + progress); }
            public void onCompleted(String userInfo, boolean isSuccess, String errorMsg) {
                heard.add("completed " + userInfo + " " + isSuccess + " " + errorMsg);
                completed.release();
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void awaitServed(int count) throws InterruptedException {
        // It polls up to 100 times at 50 ms, about 5 seconds, and then asserts the exact count, so
        // too many requests fail as well.
        for (int i = 0; i < 100 && served.size() < count; i++) Thread.sleep(50);
        assertEquals(count, served.size());
    }

    /** One download at a time, each heard complete before the next is let through. */
    private void release(int downloads) throws InterruptedException {
        // Each pass lets one blocked handler answer and waits for one completion; which of several
        // waiting downloads goes first is not fixed.
        for (int i = 0; i < downloads; i++) {
            gate.release();
            assertTrue(completed.tryAcquire(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void threeFilesWithLimitTwo() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // Nothing creates the "d" folder, so each download must create its parent directory.
            BackgroundDownload.Request(url("/f" + i), folder.getRoot() + "/d/f" + i, "u" + i);
        }
        awaitServed(2);
        // The extra wait gives a third request time to arrive; still seeing two served and no
        // "start u3" shows it is queued behind the limit.
        Thread.sleep(300);
        assertEquals(2, served.size());
        assertFalse(heard.contains("start u3"));
        // Finishing one download frees a slot, which is what lets f3 reach the server in
        // awaitServed(3).
        release(1);
        awaitServed(3);
        release(2);

        for (int i = 1; i <= 3; i++) {
            assertArrayEquals(body, Files.readAllBytes(new File(folder.getRoot(), "d/f" + i).toPath()));
            assertTrue(heard.contains("start u" + i));
            // Progress is expected to end at 1.0, a fraction rather than a percentage.
            assertTrue(heard.contains("progress u" + i + " 1.0"));
            // The trailing space means a success must pass an empty errorMsg; null would print
            // "null".
            assertTrue(heard.contains("completed u" + i + " true "));
        }
    }

    @Test
    public void failuresCompleteFalseAndFreeTheirSlot() throws Exception {
        BackgroundDownload.Request("", folder.getRoot() + "/e", "empty");
        // The empty url fails before Request returns, so its completion is already the last entry,
        // and its release left one permit in completed.
        assertEquals("completed empty false url or file path is empty", heard.get(heard.size() - 1));
        BackgroundDownload.Request(url("/missing"), folder.getRoot() + "/m", "missing");
        BackgroundDownload.Request(url("/f1"), folder.getRoot() + "/f1", "u1");
        // Both later requests reach the server, so the failed empty request holds no slot.
        awaitServed(2);
        // This takes the permit left by the "empty" completion, so release(2) counts only the two
        // served downloads.
        assertTrue(completed.tryAcquire(10, TimeUnit.SECONDS));
        release(2);
        assertTrue(heard.contains("completed missing false HTTP 404"));

        // The closed port refuses the connection before any handler runs, so no gate permit is
        // needed.
        BackgroundDownload.Request("http://127.0.0.1:" + closedPort() + "/f", folder.getRoot() + "/c", "closed");
        assertTrue(completed.tryAcquire(10, TimeUnit.SECONDS));
        assertTrue(heard.get(heard.size() - 1).startsWith("completed closed false java.net.ConnectException"));
    }
}
