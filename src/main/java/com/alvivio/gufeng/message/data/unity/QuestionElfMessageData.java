/*
 * Message whose payload map starts with keys url, eventType and eventData, each set to an empty
 * string; type stays 0 unless assigned.
 */
package com.alvivio.gufeng.message.data.unity;

import com.alvivio.gufeng.message.data.MessageBase;

import java.util.HashMap;
import java.util.Map;

public class QuestionElfMessageData extends MessageBase {
        public Map<String, String> value = new HashMap<String, String>() {{
            put("url", "");
            put("eventType", "");
            put("eventData", "");
        }};
}
