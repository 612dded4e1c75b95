/*
 * Exposes dispatchH5Event to page JavaScript; it moves to the UI thread, parses the event data as
 * JSON, sends it through callUnity as RESULT_QUESTION, then finishes the host activity.
 */
package com.alvivio.gufeng.message.type;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alvivio.gufeng.message.MessageService;

import org.json.JSONObject;

public class JSRelation {

    /**
     * Must be an Activity, because it is cast to one for runOnUiThread and finish.
     */
    private Context mContext;

    public JSRelation(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void dispatchH5Event(String eventName, final String eventData) {


        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Malformed JSON throws before callUnity, so nothing is sent and the activity
                // stays open; the exception is only printed.
                try {
                    JSONObject json = new JSONObject(eventData);
                    Log.d("dispatchH5Event", json.toString());
                    MessageService.callUnity(SDKMessageType.RESULT_QUESTION, json.toString());
                    ((Activity) mContext).finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
