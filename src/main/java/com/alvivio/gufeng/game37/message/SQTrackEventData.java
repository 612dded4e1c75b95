/*
 * Event to track: a name, a description, and a string map of extra fields.
 */
package com.alvivio.gufeng.game37.message;

import com.alvivio.gufeng.message.data.MessageBase;

import java.util.HashMap;

public class SQTrackEventData extends MessageBase {
    public String name;

    public String describe;

    public HashMap<String, String> fileds;
}
