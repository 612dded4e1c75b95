/*
 * Covers how the Unity activity leaves. The back key is forwarded to Unity instead of closing the
 * activity. Restart and the doQuit intent both finish the activity and start Host37Activity with
 * unityQuit set; they differ only in the restart extra. quit() drives the finishing activity
 * through pause, stop and destroy, then reads the intent it started.
 */
package com.alvivio.gufeng.game37;

import static com.alvivio.gufeng.message.TestLauncher.follow;
import static com.alvivio.gufeng.message.TestLauncher.lastUnity;
import static com.alvivio.gufeng.message.TestLauncher.launch;
import static com.alvivio.gufeng.message.TestLauncher.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The back key, restart through the host, and a quit intent. */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    @Test
    public void backKeyGoesToUnity() {
        Channel37UnityActivity unity = launch();
        // The back key is consumed: dispatch returns true, Unity gets 6002 and the activity stays
        // open.
        assertTrue(unity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("{\"type\":6002,\"value\":\"\"}", lastUnity().toJSONString());
        assertFalse(unity.isFinishing());
    }

    private static Intent quit(Channel37UnityActivity unity, ActivityController<?> controller) {
        assertTrue(unity.isFinishing());
        controller.pause().stop().destroy();
        Intent host = shadowOf(unity).getNextStartedActivity();
        assertEquals(Host37Activity.class.getName(), host.getComponent().getClassName());
        assertTrue(host.getBooleanExtra("unityQuit", false));
        return host;
    }

    @Test
    public void restartGoesThroughTheHostToANewUnityActivity() {
        Channel37UnityActivity unity = launch();
        // The controller must be copied right after launch, because follow() overwrites started on
        // the next start.
        ActivityController<?> controller = started;
        unity.doRestart();
        Intent host = quit(unity, controller);
        assertTrue(host.getBooleanExtra("restart", false));

        // Passing the host intent back to Host37Activity and following it must give a new Unity
        // activity, which answers the type-1000 query with its channel name.
        Channel37UnityActivity again = (Channel37UnityActivity) follow(Robolectric.buildActivity(Host37Activity.class, host).setup().get());
        assertNotSame(unity, again);
        assertEquals("{\"type\":1000,\"value\":\"game37\"}", again.UnityInvoke("{\"type\":1000}"));
    }

    @Test
    public void doQuitIntentFinishesWithoutRestart() {
        Channel37UnityActivity unity = launch();
        ActivityController<?> controller = started;
        // newIntent delivers the quit request to the running activity. Reading restart with a
        // default of true proves the extra was set to false, not just left out.
        controller.newIntent(new Intent().putExtra("doQuit", true));
        assertFalse(quit(unity, controller).getBooleanExtra("restart", true));
    }
}
