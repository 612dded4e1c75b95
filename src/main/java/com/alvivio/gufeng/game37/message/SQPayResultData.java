/*
 * Pay result message with one error string; Create always tags it ON_SDK_PAY, so callers cannot
 * pick another type.
 */
package com.alvivio.gufeng.game37.message;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class SQPayResultData extends MessageBase{
    public String error;

    public static SQPayResultData Create(String error){
        SQPayResultData data = new SQPayResultData();
        data.type = SDKMessageType.ON_SDK_PAY.getValue();
        data.error = error;
        return data;
    }
}
