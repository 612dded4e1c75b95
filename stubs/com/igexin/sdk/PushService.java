/*
 * Stand-in for Getui push's resident service (a push server is not rebuilt): a plain Service.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
