/*
 * Exercises the UnityInvoke request types on a freshly launched Channel37UnityActivity. call()
 * returns the synchronous reply, then drains the main looper so asynchronous answers reach Unity.
 * sdkGot() finds the SQwanCore log line for a named call, and click() presses a button on the
 * latest alert dialog. Answers that come later are read with lastUnity(), which parses the last
 * logged Unity message.
 */
package com.alvivio.gufeng.game37;

import static com.alvivio.gufeng.message.TestLauncher.idle;
import static com.alvivio.gufeng.message.TestLauncher.lastUnity;
import static com.alvivio.gufeng.message.TestLauncher.launch;
import static com.alvivio.gufeng.message.TestLauncher.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.sqwan.msdk.SQwanCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Unity -> native calls through UnityInvoke on the running Unity activity. */
@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
    private Channel37UnityActivity unity;

    @Before
    public void start() {
        // Each test gets a new launch, which also clears the message processor and the recorded
        // https requests in TestLauncher.start.
        unity = launch();
    }

    private String call(String json) {
        String reply = unity.UnityInvoke(json);
        // A zero-length idle runs everything already due on the main looper without advancing the
        // clock.
        idle(0);
        return reply;
    }

    private String sdkGot(String call) {
        for (String line : logs("SQwanCore")) {
            // Returns the first matching line, so a second call of the same name in one test would
            // still return the earlier line.
            if (line.startsWith(call + ": ")) return line;
        }
        throw new AssertionError(call + " did not reach the SDK");
    }

    private void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void queriesReplyAtOnce() {
        // Queries answer in the return value, with the same type they were asked with. Types 22 to
        // 24 return an empty string.
        assertEquals("{\"type\":1000,\"value\":\"game37\"}", call("{\"type\":1000}"));
        assertEquals("{\"type\":1001,\"value\":\"37wan\"}", call("{\"type\":1001}"));
        assertEquals("{\"type\":1002,\"value\":\"https://click.game.example/click?\"}", call("{\"type\":1002}"));
        assertEquals("{\"type\":1003,\"value\":\"1\"}", call("{\"type\":1003}"));
        assertEquals("{\"type\":1004,\"value\":\"1000\"}", call("{\"type\":1004}"));
        assertEquals("{\"appid\":\"1000\",\"pid\":\"1\",\"refer\":\"sy_00001\",\"type\":15}", call("{\"type\":15}"));
        assertEquals("{\"type\":20,\"value\":true}", call("{\"type\":20}"));
        assertEquals("", call("{\"type\":22}"));
        assertEquals("", call("{\"type\":23}"));
        assertEquals("", call("{\"type\":24}"));
    }

    @Test
    public void echoesAndUnityMistakes() {
        // Types 10001 to 10004 echo the value back with its JSON kind kept: integer, decimal,
        // boolean and string.
        assertEquals("{\"type\":10001,\"value\":7}", call("{\"type\":10001,\"value\":7}"));
        assertEquals("{\"type\":10002,\"value\":1.5}", call("{\"type\":10002,\"value\":1.5}"));
        assertEquals("{\"type\":10003,\"value\":true}", call("{\"type\":10003,\"value\":true}"));
        assertEquals("{\"type\":10004,\"value\":\"hi\"}", call("{\"type\":10004,\"value\":\"hi\"}"));
        // Empty, null, cut-off, array, typeless, zero, unknown and reply-range inputs all return
        // null. Only the unknown type 99999 is checked for its log line.
        for (String wrong : new String[]{"", null, "{\"type\":", "[1]", "{\"value\":1}", "{\"type\":0}", "{\"type\":99999}", "{\"type\":5002}"}) {
            assertNull(wrong, call(wrong));
        }
        assertTrue(logs("NativeMessageService").contains("type not define : {\"type\":99999}"));
    }

    /**
     * An account reply has an empty error, a 32-character token, and the game and platform ids.
     */
    private void assertAccount(int type) {
        JSONObject got = lastUnity();
        assertEquals(type, got.getIntValue("type"));
        assertEquals("", got.getString("error"));
        assertEquals(32, got.getString("token").length());
        assertEquals("1000", got.getString("gid"));
        assertEquals("1", got.getString("pid"));
    }

    @Test
    public void loginChangeAccountAndTheSdkListeners() {
        call("{\"type\":3}");
        assertAccount(5003);
        call("{\"type\":4}");
        assertAccount(5004);
        // The float-window switch and logout are triggered on the SDK directly. This shows its
        // listeners forward them to Unity as 5004 and 19.
        SQwanCore.getInstance().switchAccountFromFloatWindow();
        assertAccount(5004);
        SQwanCore.getInstance().logout();
        assertEquals("{\"type\":19,\"value\":\"\"}", lastUnity().toJSONString());
    }

    @Test
    public void payAnswersUnpaidUnlessSetToPay() {
        // The SDK log lists the fields in the same order as this JSON, from doid through dradio.
        String pay = "{\"type\":5,\"value\":{\"doid\":\"o1\",\"dpt\":\"gem\",\"dcn\":\"gems\",\"dsid\":\"s1\",\"dsname\":\"one\","
                + "\"dext\":\"x\",\"drid\":\"r1\",\"drname\":\"hero\",\"drlevel\":\"12\",\"dmoney\":\"6.5\",\"dradio\":\"10\"}}";
        call(pay);
        assertEquals("pay: [o1, gem, gems, s1, one, x, r1, hero, 12, 6.5, 10]", sdkGot("pay"));
        assertEquals(5005, lastUnity().getIntValue("type"));
        assertEquals("unpaid: billing is not available", lastUnity().getString("error"));
        // The paid flag lives on the SDK singleton, so finally resets it to keep other tests
        // unpaid.
        SQwanCore.getInstance().setPaid(true);
        try {
            call(pay);
            assertEquals("", lastUnity().getString("error"));
        } finally {
            SQwanCore.getInstance().setPaid(false);
        }
    }

    @Test
    public void roleReportsAndTrackReachTheSdk() {
        String[] keys = {"serverId", "serverName", "serverTime", "roleId", "roleName", "roleLevel", "balance",
                "partyName", "vipLevel", "roleCTime", "roleLevelMTime"};
        JSONObject value = new JSONObject();
        for (String key : keys) value.put(key, key + "V");
        String[] calls = {"creatRoleInfo", "submitRoleInfo", "upgradeRoleInfo"};
        // Types 6, 7 and 8 map in that order to the three role calls, and each call receives every
        // key with its value.
        for (int type = 6; type <= 8; type++) {
            call("{\"type\":" + type + ",\"value\":" + value + "}");
            String got = sdkGot(calls[type - 6]);
            for (String key : keys) assertTrue(got, got.contains(key + "=" + key + "V"));
        }
        // The map under fileds reaches the track call as {level=10}.
        call("{\"type\":10,\"name\":\"level_up\",\"describe\":\"reached 10\",\"fileds\":{\"level\":\"10\"}}");
        assertEquals("track: level_up reached 10 {level=10}", sdkGot("track"));
    }

    @Test
    public void exitDialogAnswersBothWays() {
        call("{\"type\":9}");
        // The positive button answers 5009 true; the negative button answers 5009 false.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("{\"type\":5009,\"value\":true}", lastUnity().toJSONString());
        call("{\"type\":9}");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("{\"type\":5009,\"value\":false}", lastUnity().toJSONString());
    }

    @Test
    public void agreementAgeTipsRealNameAndAgeIcon() {
        // Types 11 and 14 only show dialogs, whose messages are checked by prefix.
        call("{\"type\":11}");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("User agreement"));
        call("{\"type\":14}");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Age tip"));
        call("{\"type\":12}");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("{\"type\":5012,\"value\":\"\"}", lastUnity().toJSONString());
        call("{\"type\":12}");
        click(DialogInterface.BUTTON_NEGATIVE);
        // Declining the real-name dialog reports SQwanCore.ERROR_AUTH; accepting it reports an
        // empty value.
        assertEquals("{\"type\":5012,\"value\":\"" + SQwanCore.ERROR_AUTH + "\"}", lastUnity().toJSONString());
        call("{\"type\":13}");
        assertEquals("{\"type\":5013,\"value\":\"age_12\"}", lastUnity().toJSONString());
    }

    @Test
    public void webDialogLoadsThePageWithOrWithoutBar() {
        // Bars "0" and "1" both show a dialog whose WebView loads the url. Only the "1" request is
        // checked in the SDK log, where it appears as showToolBar "true".
        for (String bar : new String[]{"0", "1"}) {
            String url = "https://page.game.example/" + bar;
            call("{\"type\":16,\"value\":{\"strUrl\":\"" + url + "\",\"iShowBarType\":\"" + bar + "\"}}");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
        }
        assertTrue(logs("SQwanCore").contains(
                "performFeature: showWebDialog {\"showToolBar\":\"true\",\"url\":\"https://page.game.example/1\"}"));
    }
}
