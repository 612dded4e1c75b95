/*
 * Message whose payload map starts with keys strUrl and iShowBarType set to empty strings; type
 * stays 0 unless assigned.
 */
package com.alvivio.gufeng.message.data.unity;

import com.alvivio.gufeng.message.data.MessageBase;

import java.util.HashMap;
import java.util.Map;

public class SdkWebDialogData extends MessageBase {
    public Map<String, String> value = new HashMap<String, String>() {{
        put("strUrl", "");
        put("iShowBarType", "");
    }};
}
