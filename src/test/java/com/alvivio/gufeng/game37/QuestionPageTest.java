/*
 * Drives the type-28 request end to end. page() launches Unity, sends the request and builds the
 * WebViewActivity from the intent Unity started. open() also passes an event type and data, and
 * checks they arrive as extras. The tests fire the WebView client's page callbacks by hand and
 * advance the main looper so delayed work runs. They then read the last evaluated JavaScript and
 * the JSRelation registered as "appInterface". The LoadedWebView shadow applies to the whole
 * class, so pages report full progress.
 */
package com.alvivio.gufeng.game37;

import static com.alvivio.gufeng.message.TestLauncher.idle;
import static com.alvivio.gufeng.message.TestLauncher.lastUnity;
import static com.alvivio.gufeng.message.TestLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvivio.gufeng.R;
import com.alvivio.gufeng.WebViewActivity;
import com.alvivio.gufeng.message.type.JSRelation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The question page opens, publishes the event and returns the answer to Unity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuestionPageTest.LoadedWebView.class)
public class QuestionPageTest {

    /** Robolectric's WebView has no progress; here every page has loaded in full. */
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            // Fixed at 100, so any code that waits on progress treats the page as complete.
            return 100;
        }
    }

    private WebViewActivity page(String value) {
        Channel37UnityActivity unity = launch();
        // value is spliced in as raw JSON, so callers pass an object literal, not a quoted string.
        unity.UnityInvoke("{\"type\":28,\"value\":" + value + "}");
        Intent intent = shadowOf(unity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private WebViewActivity open(String url) {
        // The data contains an apostrophe. The dispatch assertion below shows it passes unchanged
        // inside the double-quoted argument.
        WebViewActivity page = page("{\"url\":\"" + url + "\",\"eventType\":\"quiz\",\"eventData\":\"it's 1\"}");
        assertEquals("quiz", page.getIntent().getStringExtra("eventType"));
        assertEquals("it's 1", page.getIntent().getStringExtra("eventData"));
        return page;
    }

    @Test
    public void pageGetsTheEventAndItsAnswerReachesUnity() {
        WebViewActivity page = open("https://quiz.game.example/q");
        WebView web = page.findViewById(R.id.activity_main_webview);
        assertEquals("https://quiz.game.example/q", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://quiz.game.example/q", null);
        client.onPageFinished(web, "https://quiz.game.example/q");
        // 100 ms of looper time lets the delayed work after onPageFinished run before the
        // dispatched event is checked.
        idle(100);
        assertEquals("javascript:window.dispatchAppEvent(\"quiz\",\"it's 1\")", shadowOf(web).getLastEvaluatedJavascript());

        JSRelation appInterface = (JSRelation) shadowOf(web).getJavascriptInterface("appInterface");
        // An answer that is not JSON leaves the page open. Only the parsable answer below is
        // forwarded as type 6028, with the answer as a string, and it closes the page.
        appInterface.dispatchH5Event("quiz", "not json");
        idle(0);
        assertFalse(page.isFinishing());
        appInterface.dispatchH5Event("quiz", "{\"score\":3}");
        idle(0);
        assertEquals("{\"type\":6028,\"value\":\"{\\\"score\\\":3}\"}", lastUnity().toJSONString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageWithoutEventTypeLoadsAndPublishesNothing() {
        WebView web = page("{\"url\":\"https://quiz.game.example/q\"}").findViewById(R.id.activity_main_webview);
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://quiz.game.example/q", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://quiz.game.example/q");
        idle(100);
        // Without an eventType, nothing is evaluated after the page finishes.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void emptyOrMissingUrlClosesThePage() {
        // Both an empty url and a request with no url finish the page at once.
        assertTrue(open("").isFinishing());
        assertTrue(page("{\"eventType\":\"quiz\"}").isFinishing());
    }
}
