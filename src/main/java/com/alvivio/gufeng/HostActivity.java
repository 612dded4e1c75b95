/*
 * Launches the Unity activity shortly after this activity resumes, and relaunches or exits when
 * the Unity side comes back with a quit intent. loadUnity guards launches with isUnityLoaded,
 * which onActivityResult clears for request code 1. handleIntent reads the "unityQuit" and
 * "restart" extras that MainUnityActivity.onUnityPlayerQuitted sends, then either restarts after
 * one second or ends the process.
 */
package com.alvivio.gufeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class HostActivity extends Activity
{
	private static String TAG = "HostActivity";

	protected boolean isUnityLoaded = false;
	protected boolean autoEnterUnity = true;
	protected Class<?> unityActivity;

	public static HostActivity sHostActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setUnityActivity(MainUnityActivity.class);
		sHostActivity = this;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (autoEnterUnity)
		{
			Log.d(TAG, "auto launcher");
			// The 500 ms delay runs loadUnity on the main thread after resume returns; repeated
			// resumes only log, because loadUnity checks isUnityLoaded.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					loadUnity();
				}
			}, 500);
		}
	}
	
	protected void setUnityActivity(Class<?> cls)
	{
		this.unityActivity = cls;
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		handleIntent(intent);
		setIntent(intent);
	}
	
	protected void handleIntent(Intent intent)
	{
		// Intents without the "unityQuit" extra are ignored, so only the Unity side's quit intent
		// can restart or exit.
		if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("unityQuit"))
			return;
		if (intent.getExtras().getBoolean("restart"))
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					loadUnity();
					Log.d(TAG, "restart unity");
				}
			}, 1000);
		}
		else
		{
			Log.d(TAG, "finish - quit");
			System.exit(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			// Clearing the flag lets the next loadUnity call launch the Unity activity again.
			isUnityLoaded = false;
		}
		Log.d(TAG, String.format("onActivityResult : %d", requestCode));
	}

	protected void loadUnity()
	{
		Log.e(TAG, "call load unity");
		if (!isUnityLoaded)
		{
			isUnityLoaded = true;
			finish();
			Intent unityIntent = new Intent(HostActivity.this, unityActivity);
			unityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(unityIntent, 1);
		} else
		{
			Log.d(TAG, "unity reloading");
		}
	}

	public boolean getIsLoadedUnity()
	{
		return isUnityLoaded;
	}
}
