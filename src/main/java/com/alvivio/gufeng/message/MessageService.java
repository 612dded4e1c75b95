/*
 * Routes JSON messages between Unity and native code. Native results go out through callUnity,
 * which serializes a message and sends it to the OnMessage method of the Unity object
 * _SDK_SERVICE_. Incoming calls arrive at callNative, which parses the JSON and reads its numeric
 * type. It then finds the processor registered for that type in the shared static map,
 * deserializes the request into the processor's expected class, and returns the serialized result.
 * A processor must be registered before the matching callNative arrives.
 */
package com.alvivio.gufeng.message;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.data.basics.BoolMessageData;
import com.alvivio.gufeng.message.data.basics.FloatMessageData;
import com.alvivio.gufeng.message.data.basics.IntMessageData;
import com.alvivio.gufeng.message.data.basics.StringMessageData;
import com.alvivio.gufeng.message.processor.IProcessor;
import com.alvivio.gufeng.message.type.SDKMessageType;

import java.util.HashMap;
import java.util.Map;

public class MessageService
{
    static String TAG ="NativeMessageService";

    public static void callUnity(MessageBase result){
        // A null message is ignored rather than serialized, so nothing reaches Unity.
        if(result == null){
            return;
        }
        String data = JSON.toJSONString(result);
        callUnity(data);
    }

    private static void callUnity(String result){
        Log.d(TAG, result);
        UnityPlayer.UnitySendMessage("_SDK_SERVICE_", "OnMessage", result);
    }

    public static void callUnity(SDKMessageType messageType, int value){
        // Each of these overloads wraps one primitive or string in the matching basics message,
        // tagged with the given type, before sending.
        IntMessageData data = new IntMessageData(messageType, value);
        callUnity(JSON.toJSONString(data));
    }

    public static void callUnity(SDKMessageType messageType, boolean value){
        BoolMessageData data = new BoolMessageData(messageType, value);
        callUnity(JSON.toJSONString(data));
    }

    public static void callUnity(SDKMessageType messageType, float value){
        FloatMessageData data = new FloatMessageData(messageType, value);
        callUnity(JSON.toJSONString(data));
    }

    public static void callUnity(SDKMessageType messageType, String value){
        StringMessageData data = new StringMessageData(messageType, value);
        callUnity(JSON.toJSONString(data));
    }

    /**
     * Keyed by each type's numeric value, with one processor per type.
     */
    static Map<Integer, IProcessor> sProcessor = new HashMap<>();
    public static void registerUnityFunction(SDKMessageType messageType, IProcessor processor){
        registerUnityFunction(messageType, processor, false);
    }

    public static void registerUnityFunction(SDKMessageType messageType, IProcessor processor, boolean forceReplace){
        // A null processor is logged and never stored, so any earlier registration stays in place.
        if(processor == null){
            Log.e(TAG, String.format("%s - processor == null", messageType.toString()));
            return;
        }
        int key = messageType.getValue();
        // Without forceReplace the first registration for a type wins: registering SDK_PAY twice
        // keeps the first processor and drops the second without a log.
        if(forceReplace){
            sProcessor.put(key, processor);
        }
        else if(!sProcessor.containsKey(key)){
            sProcessor.put(key, processor);
        }
    }

    static String ERROR_FLAG = "<error>";
    public static String callNative(String jsonData){
        String callResult = ERROR_FLAG;
        // Every failure path returns null, while a processor that returns null yields an empty
        // string, so callers can tell the two apart.
        if(jsonData == null || jsonData.equals("")) {
            callResult = "jsonData == nil";
            Log.e(TAG, callResult);
            return null;
        }
        Object parsed;
        try {
            parsed = JSON.parse(jsonData);
        }
        catch (Exception ex){
            parsed = null;
        }
        if(!(parsed instanceof JSONObject)){
            callResult = String.format("jsonData is not a JSON object : %s", jsonData);
            Log.e(TAG, callResult);
            return null;
        }
        JSONObject jsonObject = (JSONObject) parsed;
        // fastjson's getIntValue gives 0 when type is absent, so this check rejects a missing type
        // along with negative values.
        int type = jsonObject.getIntValue("type");
        if(type <= 0){
            callResult = String.format("can't find type : %s", jsonData);
            Log.e(TAG, callResult);
            return null;
        }
        // The type must also be a defined SDKMessageType, even though the processor lookup below
        // uses the raw int.
        SDKMessageType enumMessageType = SDKMessageType.getEnum(type);
        if(enumMessageType == null){
            callResult = String.format("type not define : %s", jsonData);
            Log.e(TAG, callResult);
            return null;
        }
        try {
            IProcessor processor = sProcessor.get(type);
            // With no processor, the JSON is still converted to plain MessageBase before the
            // missing processor is reported.
            Class expectClass = processor == null ? null : processor.getExpectParamsClass();
            if(expectClass == null){
                expectClass = MessageBase.class;
            }
            Log.d(TAG, String.format("expectClassName : %s", expectClass.getName()));
            // For example, a request whose type is SDK_PAY's value becomes an SQPayData here,
            // because that processor reports that class.
            MessageBase requestParams =  (MessageBase) jsonObject.toJavaObject(expectClass);
            if(processor != null){
                MessageBase result = processor.execute(requestParams);
                if(result == null){
                    return "";
                }
                return JSON.toJSONString(result);
            }
            else{
                callResult = String.format("can't find processor. : %s", jsonData);
            }
        }
        catch (Exception ex){
            // Conversion and processor exceptions are caught here and logged together with the
            // request, and then null is returned.
            callResult = String.format("call native function fail! : %s\n%s", ex.toString(), jsonData);
        }
        if(callResult != ""){
            Log.e(TAG, callResult);
        }
        return null;
    }
}
