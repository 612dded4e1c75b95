/*
 * Runs HttpUtil.Get and Post against a real local server and checks which bodies reach the
 * callback. It then checks the start-up https reports, which TestLauncher records instead of
 * sending. Callbacks arrive on other threads, so results pass through a one-slot blocking queue,
 * and result() waits up to ten seconds for each one.
 */
package com.alvivio.gufeng.message;

import static com.alvivio.gufeng.message.TestLauncher.HTTPS;
import static com.alvivio.gufeng.message.TestLauncher.closedPort;
import static com.alvivio.gufeng.message.TestLauncher.launch;
import static com.alvivio.gufeng.message.TestLauncher.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gf.utility.NativeUtility;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** HttpUtil against a local server, and the start reports. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Capacity is one, so each result must be taken before the next arrives; otherwise add throws.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(1);

    private String result() throws InterruptedException {
        String result = results.poll(10, TimeUnit.SECONDS);
        assertTrue("no callback", result != null);
        return result;
    }

    @Test
    public void getAndPostPassOnTheBodyOfA200() throws Exception {
        HttpServer server = serve(exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(in);
            // The body has a line break before "end", but the callback sees "GET end", so the line
            // break is not kept in what HttpUtil passes on.
            byte[] body = (exchange.getRequestMethod() + " " + in.toString(StandardCharsets.UTF_8) + "\nend").getBytes();
            boolean found = exchange.getRequestURI().getPath().equals("/echo");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpUtil.Get(base + "/echo", results::add);
            assertEquals("GET end", result());
            HttpUtil.Post(base + "/echo", "a=1&b=2", results::add);
            assertEquals("POST a=1&b=2end", result());
            // A 404 and a refused connection both give the callback an empty string instead of
            // skipping the call.
            HttpUtil.Get(base + "/missing", results::add);
            assertEquals("", result());
            HttpUtil.Post(base + "/missing", "a=1", results::add);
            assertEquals("", result());
            HttpUtil.Get("http://127.0.0.1:" + closedPort() + "/echo", results::add);
            assertEquals("", result());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Takes the text after the first '?' and splits each pair at its first '='. A pair without '='
     * would throw.
     */
    private static Map<String, String> query(String url) {
        Map<String, String> query = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return query;
    }

    @Test
    public void startSendsTheImeiAndClickReports() throws Exception {
        launch();
        // Polls up to 100 times at 50 ms, about five seconds, until five requests to the game
        // hosts are recorded, because they are recorded after launch returns.
        for (int i = 0; i < 100 && HTTPS.stream().filter(url -> url.contains("game.example/")).count() < 5; i++) {
            Thread.sleep(50);
        }
        String imei = NativeUtility.UnityInvoke("GetImei", null);
        String imeiUrl = "https://api.game.example/events/registry_traceid/import/?";
        String clickUrl = "https://click.game.example/click?";
        List<String> reports = new ArrayList<>();
        // HTTPS is copied before iterating, since the synchronized list can still grow from other
        // threads.
        for (String url : new ArrayList<>(HTTPS)) {
            if (!url.startsWith(imeiUrl) && !url.startsWith(clickUrl)) continue;
            Map<String, String> query = query(url);
            assertEquals(6, query.size());
            assertEquals("1000", query.get("gid"));
            assertEquals("1", query.get("pid"));
            assertEquals("37wan", query.get("plat"));
            // time must be exactly 13 digits, a millisecond timestamp.
            assertTrue(query.get("time").matches("\\d{13}"));
            if (url.startsWith(imeiUrl)) {
                assertEquals("fmgf", query.get("game"));
                assertEquals(imei, query.get("imei"));
                reports.add("imei");
            } else {
                assertEquals(imei, query.get("traceId"));
                reports.add(query.get("type"));
            }
        }
        reports.sort(null);
        // After sorting, the four click types and the imei report must each appear exactly once.
        assertEquals(List.of("100001", "100002", "100003", "100004", "imei"), reports);
    }
}
