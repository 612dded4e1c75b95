/*
 * Launch tests under Robolectric. Each one starts the app through TestLauncher, checks that the
 * content view of the resulting activity is a UnityPlayer, and checks the init message Unity
 * received. The game-key test changes the static SQConstData.GAME_KEY and restores it in finally
 * so later tests see the real key.
 */
package com.alvivio.gufeng.game37;

import static com.alvivio.gufeng.message.TestLauncher.launch;
import static com.alvivio.gufeng.message.TestLauncher.unityGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.alvivio.gufeng.HostActivity;
import com.alvivio.gufeng.MainUnityActivity;
import com.alvivio.gufeng.message.TestLauncher;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheUnityActivityAndUnityHearsInit() {
        Channel37UnityActivity unity = launch();

        assertTrue(showsUnity(unity));
        assertTrue(unity.SdkInit);
        // On success the init reply is type 5002 with an empty value. The failure test below
        // expects the same type carrying the error text.
        assertTrue(unityGot().contains("_SDK_SERVICE_.OnMessage: {\"type\":5002,\"value\":\"\"}"));
    }

    @Test
    public void failedInitStillStartsTheGame() {
        String key = SQConstData.GAME_KEY;
        // An empty key makes init fail. The game must still show Unity, with SdkInit false.
        SQConstData.GAME_KEY = "";
        try {
            Channel37UnityActivity unity = launch();

            assertTrue(showsUnity(unity));
            assertEquals(false, unity.SdkInit);
            assertTrue(unityGot().contains("_SDK_SERVICE_.OnMessage: {\"type\":5002,\"value\":\"appKey is empty-init fail!\"}"));
        } finally {
            SQConstData.GAME_KEY = key;
        }
    }

    @Test
    public void defaultFlavourStartsWithTheBaseInterface() {
        // Starting HostActivity directly instead of through the launcher gives the plain
        // MainUnityActivity, whose type-1000 query answers "none".
        MainUnityActivity unity = TestLauncher.start(new Intent(RuntimeEnvironment.getApplication(), HostActivity.class));

        assertEquals(MainUnityActivity.class, unity.getClass());
        assertTrue(showsUnity(unity));
        assertEquals("{\"type\":1000,\"value\":\"none\"}", unity.UnityInvoke("{\"type\":1000}"));
    }

    /**
     * Only the first child of the content frame is checked.
     */
    static boolean showsUnity(android.app.Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer;
    }
}
