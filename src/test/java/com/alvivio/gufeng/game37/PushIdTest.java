/*
 * Checks the type-26 request. Unity receives a 5026 message carrying the push client id, and a
 * second launch still sees the same id. Once the static s_cid is cleared, the request sends
 * nothing.
 */
package com.alvivio.gufeng.game37;

import static com.alvivio.gufeng.message.TestLauncher.lastUnity;
import static com.alvivio.gufeng.message.TestLauncher.launch;
import static com.alvivio.gufeng.message.TestLauncher.logs;
import static com.alvivio.gufeng.message.TestLauncher.unityGot;
import static org.junit.Assert.assertEquals;

import com.alvivio.gufeng.game37.getui.Game37GetuiIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push client id reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class PushIdTest {

    private String handedOver() {
        String line = logs("Game37GetuiIntentService").get(0);
        // The id is the text after "= " in the service's first log line.
        return line.substring(line.indexOf("= ") + 2);
    }

    @Test
    public void unityGetsThePushClientId() {
        Channel37UnityActivity unity = launch();
        String cid = handedOver();
        unity.UnityInvoke("{\"type\":26}");
        assertEquals("{\"type\":5026,\"value\":\"" + cid + "\"}", lastUnity().toJSONString());

        Channel37UnityActivity again = launch();
        again.UnityInvoke("{\"type\":26}");
        assertEquals(cid, lastUnity().getString("value"));

        // s_cid is shared by all activities. The unchanged message count shows that a null id
        // produces no message at all.
        Game37GetuiIntentService.s_cid = null;
        int sent = unityGot().size();
        unity.UnityInvoke("{\"type\":26}");
        assertEquals(sent, unityGot().size());
    }
}
