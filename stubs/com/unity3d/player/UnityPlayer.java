/*
 * Stand-in for the Unity engine's player view (no engine is rebuilt): a plain FrameLayout. Messages
 * sent to Unity are written to the log under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
    public static Activity currentActivity;

    private final IUnityPlayerLifecycleEvents mLifecycle;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycle)
    {
        super(context);
        mLifecycle = lifecycle;
        currentActivity = (Activity) context;
    }

    /** Unity's receiving side. */
    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        // Only logs here; Unity delivers the message to the named GameObject's method.
        Log.d("Unity", gameObject + "." + method + ": " + message);
    }

    /**
     * Empty here; in Unity these drive the engine's lifecycle.
     */
    public void resume() { }

    public void pause() { }

    public void newIntent(Intent intent) { }

    public void lowMemory() { }

    public void configurationChanged(Configuration newConfig) { }

    public void windowFocusChanged(boolean hasFocus) { }

    /** The engine takes all input. */
    public boolean injectEvent(KeyEvent event)
    {
        return true;
    }

    public boolean injectEvent(MotionEvent event)
    {
        return true;
    }

    /** The engine quits with its activity. */
    public void destroy()
    {
        mLifecycle.onUnityPlayerQuitted();
    }
}
