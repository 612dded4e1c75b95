/*
 * Message carrying app id, pid and refer strings; Create stamps the caller's message type into the
 * inherited type field and fills all three.
 */
package com.alvivio.gufeng.game37.message;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class SQAppConfigData extends MessageBase{
    public String appid;
    public String pid;
    public String refer;

    public static SQAppConfigData Create(SDKMessageType messageType, String appid, String pid, String refer)
    {
        SQAppConfigData data = new SQAppConfigData();
        data.type = messageType.getValue();
        data.appid = appid;
        data.pid = pid;
        data.refer = refer;
        return data;
    }
}
