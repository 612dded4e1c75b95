/*
 * Keeps the push client id handed to this intent service in the static s_cid for other code to
 * read, and logs it under TAG, which PushIdTest parses back.
 */
package com.alvivio.gufeng.game37.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;

/**
 * 继承 GTIntentService 接收个推的 client id
 */
public class Game37GetuiIntentService extends GTIntentService {

    static String TAG = "Game37GetuiIntentService";

    /**
     * Null until push hands over the client id.
     */
    public static String s_cid;

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d(TAG, "onReceiveClientId -> clientid = " + clientid);
        // A later callback overwrites the earlier id.
        s_cid = clientid;
    }
}
