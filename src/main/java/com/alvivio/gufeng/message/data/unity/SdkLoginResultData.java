/*
 * Message holding an error and a uid; Create always stamps ON_SDK_LOGIN's code, so callers cannot
 * pick another type.
 */
package com.alvivio.gufeng.message.data.unity;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class SdkLoginResultData extends MessageBase {
    public String error;
	public String uid;
    /**
     * Example: Create(null, "42") yields type 5003, error null and uid "42".
     */
    public static SdkLoginResultData Create(String _error, String _uid){
        SdkLoginResultData res = new SdkLoginResultData();
        res.type = SDKMessageType.ON_SDK_LOGIN.getValue();
        res.error = _error;
		res.uid = _uid;
        return res;
	}
}
