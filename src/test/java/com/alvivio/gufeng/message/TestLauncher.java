/*
 * Test harness that starts the app the way its launcher does, then reads what reached Unity and
 * the SDK. A static initializer swaps in an https handler that records each request URL instead of
 * connecting. start() clears shared static state, builds the host activity, and hands it to
 * follow(). follow() advances the looper past the host's delay, then builds the started activity
 * and keeps its controller in started. unityGot and lastUnity read the log tag "Unity", draining
 * the looper first so posted messages are counted.
 */
package com.alvivio.gufeng.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Starts the app as its host does and reads what reached Unity and the SDK. https requests never
 * leave the machine: they are recorded in HTTPS and answered 200 with an empty body.
 */
public class TestLauncher {
    /** The controller of the activity that follow started last. */
    public static ActivityController<? extends Activity> started;
    /**
     * Synchronized because requests are recorded on whatever thread opens the connection.
     */
    public static final List<String> HTTPS = Collections.synchronizedList(new ArrayList<>());

    static {
        // The stream handler factory can be set only once per JVM, so it lives in the static
        // initializer. Returning null for other protocols leaves plain http to the default
        // handler, which HttpUtilTest's local server depends on.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    @Override
                    public void connect() {
                        // The connected flag keeps a request from being recorded twice when
                        // getResponseCode calls connect again.
                        if (!connected) HTTPS.add(url.toString());
                        connected = true;
                    }

                    @Override
                    public int getResponseCode() {
                        connect();
                        return HTTP_OK;
                    }

                    @Override
                    public InputStream getInputStream() {
                        // Each call returns a new empty stream, so every read hits end of input at
                        // once.
                        return new ByteArrayInputStream(new byte[0]);
                    }

                    @Override
                    public void disconnect() { }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    /** Runs the launcher, waits out its delay and starts the activity it opens; returns that. */
    public static <T extends Activity> T launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the package's launch intent, so the test starts whichever activity the manifest
        // marks as launcher.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Runs the given host activity, waits out its delay and starts the activity it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent host) {
        // Clears state left by earlier tests: the message processor and the recorded https list.
        MessageService.sProcessor.clear();
        HTTPS.clear();
        return (T) follow(Robolectric.buildActivity(activityClass(host), host).setup().get());
    }

    /** Starts the activity that the given one opened after its delay. */
    public static Activity follow(Activity from) {
        // 1000 ms of looper time covers the host's delay before it starts the next activity. A
        // longer delay would fail the assertion below.
        idle(1000);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        // Kept in started so tests can later drive the lifecycle or deliver new intents.
        started = Robolectric.buildActivity(activityClass(next), next).setup();
        return started.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named in the intent's component. An intent with no component would
            // throw here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long millis) {
        // Advances the main looper clock and runs the tasks due by then. Zero runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** What Unity received, in order. */
    public static List<String> unityGot() {
        idle(0);
        return logs("Unity");
    }

    /** The last message Unity received, as JSON. */
    public static JSONObject lastUnity() {
        List<String> got = unityGot();
        assertFalse("Unity got nothing", got.isEmpty());
        // Strips the prefix that Unity log lines carry before parsing the JSON body.
        return JSON.parseObject(got.get(got.size() - 1).replace("_SDK_SERVICE_.OnMessage: ", ""));
    }

    /** A local HTTP server on 127.0.0.1, on a free port. */
    public static HttpServer serve(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** A port on 127.0.0.1 that refuses connections. */
    public static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    public static List<String> logs(String tag) {
        // Returns only the message texts, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
