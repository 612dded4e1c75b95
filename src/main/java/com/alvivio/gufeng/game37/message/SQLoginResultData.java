/*
 * Login result message holding an error string, a token, and the gid and pid values; Create sets
 * the given type's numeric value and copies each argument unchanged.
 */
package com.alvivio.gufeng.game37.message;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class SQLoginResultData extends MessageBase{
    public String error;
    public String token;
    public String gid;
    public String pid;

    public static SQLoginResultData Create(SDKMessageType messageType, String error, String token, String gid, String pid){
        SQLoginResultData data = new SQLoginResultData();
        data.type = messageType.getValue();
        data.error = error;
        data.token = token;
        data.gid = gid;
        data.pid = pid;
        return data;
    }
}
