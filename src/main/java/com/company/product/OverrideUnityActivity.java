/*
 * Hosts a UnityPlayer view inside a plain Activity and passes lifecycle, memory, configuration,
 * focus and input events on to it. The player is created lazily by showUnityView, so nearly every
 * forwarder first checks mUnityPlayer for null. Pause and resume depend on the window mode: when
 * MultiWindowSupport allows a resizable window, the player is paused in onStop and resumed in
 * onStart; otherwise this happens in onPause and onResume. mFirstFocus keeps the last window focus
 * so that a player created later is told about it.
 */
package com.company.product;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;

public class OverrideUnityActivity extends Activity implements IUnityPlayerLifecycleEvents
{
	private static String TAG = "OverrideUnityActivity";

	protected UnityPlayer mUnityPlayer;
	private boolean mFirstFocus;
	private boolean mShowUnity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature must be requested before any content is set. No content view exists
		// until showUnityView runs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		
	}

	protected void showUnityView() {
		// Only the first call builds a player. Later calls return without changing any state.
		if(mUnityPlayer != null) return;
		
		mShowUnity = true;
		Log.d(TAG, "showUnityView");

		// The "unity" extra is passed through the hook and written back into the intent before the
		// player is constructed. By default the value is unchanged, including null when the extra
		// is absent.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this, this);
		setContentView(mUnityPlayer);
		mUnityPlayer.resume();

		mUnityPlayer.requestFocus();
		// Focus may have arrived before the player existed, so the stored focus is replayed here.
		if (mFirstFocus)
		{
			mUnityPlayer.windowFocusChanged(true);
			Log.d(TAG, "mFirstFocus");
		}
	}

	@Override
	public void onUnityPlayerUnloaded() {
		// When the player unloads, the whole task is sent to the background rather than finishing
		// the Activity.
		moveTaskToBack(true);
		Log.d(TAG, "onUnityPlayerUnloaded");
	}

	@Override
	public void onUnityPlayerQuitted() {
		Log.d(TAG, "onUnityPlayerQuitted");
	}


	@Override protected void onNewIntent(Intent intent)
	{
		Log.d(TAG, "onNewIntent");
		// Keep the latest intent so it can be read after launch.
		setIntent(intent);
		if (null != mUnityPlayer)
			mUnityPlayer.newIntent(intent);
	}

	@Override protected void onDestroy ()
	{
		Log.d(TAG, "onDestroy");
		if(null != mUnityPlayer)
			mUnityPlayer.destroy();
		super.onDestroy();
	}

	// Lifecycle hooks of the Activity are forwarded to the player.
	@Override protected void onStop()
	{
		super.onStop();
		// With resizable windows allowed, the pause happens here instead of in onPause. This is
		// the reverse of the check in onPause.
		if (!MultiWindowSupport.getAllowResizableWindow(this))
			return;

		if(null != mUnityPlayer)
			mUnityPlayer.pause();
	}

	@Override protected void onStart()
	{
		Log.d(TAG, "onStart");
		super.onStart();
		if (!MultiWindowSupport.getAllowResizableWindow(this))
			return;

		// mShowUnity is set only by showUnityView, in the same call that assigns mUnityPlayer.
		if(mShowUnity)
			mUnityPlayer.resume();
	}

	@Override protected void onPause()
	{
		Log.d(TAG, "onPause");
		super.onPause();
		// The mode is saved on every pause, before the early return, so that onResume can ask
		// whether it changed to true.
		MultiWindowSupport.saveMultiWindowMode(this);
		if (MultiWindowSupport.getAllowResizableWindow(this))
			return;

		if(null != mUnityPlayer)
			mUnityPlayer.pause();
	}

	@Override protected void onResume()
	{
		Log.d(TAG, "onResume");
		super.onResume();
		// With resizable windows allowed, resuming normally comes from onStart. It also happens
		// here when the saved mode shows a switch into multi-window.
		if (MultiWindowSupport.getAllowResizableWindow(this) && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this))
			return;

		if(null != mUnityPlayer)
			mUnityPlayer.resume();
	}

	@Override public void onLowMemory()
	{
		Log.d(TAG, "onLowMemory");
		super.onLowMemory();
		if(null != mUnityPlayer)
			mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		Log.d(TAG, "onTrimMemory");
		super.onTrimMemory(level);
		// Only the running-critical level is passed on, as a low-memory notice. Every other trim
		// level is ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			if (null != mUnityPlayer)
				mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		Log.d(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		if(null != mUnityPlayer)
			mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		Log.d(TAG, "onWindowFocusChanged " + hasFocus);
		super.onWindowFocusChanged(hasFocus);
		if(null != mUnityPlayer)
			mUnityPlayer.windowFocusChanged(hasFocus);
		// Stored after forwarding so that showUnityView can replay it for a player created later.
		mFirstFocus = hasFocus;
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		Log.d(TAG, "dispatchKeyEvent");
		// Only ACTION_MULTIPLE events are injected here, since single presses reach the player
		// through onKeyDown and onKeyUp. super still dispatches every event.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			if(null != mUnityPlayer)
				mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		if(null != mUnityPlayer)
			return mUnityPlayer.injectEvent(event);
		return false;
	}

	// Permission request callback
	@Override public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(null != mUnityPlayer)
			return mUnityPlayer.injectEvent(event);
		return false;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(null != mUnityPlayer)
			return mUnityPlayer.injectEvent(event);
		return false;
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		if(null != mUnityPlayer)
			return mUnityPlayer.injectEvent(event);
		return false;
	}
	/**
	 * Hook for subclasses. The base returns its argument unchanged.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}
}
