/*
 * Message holding an error string, built through create, which copies the given enum's integer
 * code into type and stores the error as passed.
 */
package com.alvivio.gufeng.message.data.unity;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class SdkInitResultData extends MessageBase {
	public String error;

	public static SdkInitResultData create(SDKMessageType type, String error){
		SdkInitResultData res = new SdkInitResultData();
		res.type = type.getValue();
		res.error = error;
		return res;
	}
}
