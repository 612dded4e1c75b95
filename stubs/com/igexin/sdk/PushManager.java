/*
 * Stand-in for Getui push (a push server is not rebuilt). initialize makes this install's client id
 * once, keeps it in SharedPreferences, and hands it to the GTIntentService subclass that the
 * manifest declares.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.UUID;

public class PushManager
{
    private static final String TAG = "PushManager";
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance()
    {
        return sInstance;
    }

    public void initialize(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = preferences.getString("clientid", null);
        if (clientId == null)
        {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("clientid", clientId).apply();
        }
        Log.d(TAG, "initialize: " + clientId);
        try
        {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services)
            {
                Class<?> cls = Class.forName(info.name);
                if (GTIntentService.class.isAssignableFrom(cls))
                {
                    ((GTIntentService) cls.newInstance()).onReceiveClientId(context.getApplicationContext(), clientId);
                }
            }
        } catch (Exception e)
        {
            Log.e(TAG, "initialize: " + e);
        }
    }
}
