/*
 * Message whose payload map starts with keys iSharePlatform and strBytes set to empty strings;
 * type stays 0 unless assigned.
 */
package com.alvivio.gufeng.message.data.unity;

import com.alvivio.gufeng.message.data.MessageBase;

import java.util.HashMap;
import java.util.Map;

public class SdkShareData extends MessageBase {
    public Map<String, String> value = new HashMap<String, String>() {{
        put("iSharePlatform", "");
        put("strBytes", "");
    }};
}
