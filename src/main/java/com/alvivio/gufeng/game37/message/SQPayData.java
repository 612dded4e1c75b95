/*
 * Pay request whose fields live in a single string map rather than in separate members.
 */
package com.alvivio.gufeng.game37.message;

import com.alvivio.gufeng.message.data.MessageBase;

import java.util.HashMap;
import java.util.Map;

public class SQPayData extends MessageBase{
    /**
     * An anonymous HashMap subclass starts each new instance with these eleven keys, each mapped
     * to an empty string.
     */
    public  Map<String, String> value = new HashMap<String, String>(){{
        put("doid", "");
        put("dpt", "");
        put("dcn", "");
        put("dsid", "");
        put("dsname", "");
        put("dext", "");
        put("drid", "");
        put("drname", "");
        put("drlevel", "");
        put("dmoney", "");
        put("dradio", "");
    }};
}
