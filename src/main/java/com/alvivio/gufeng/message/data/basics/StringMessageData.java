/*
 * Message carrying one string; the no-argument constructor leaves type 0 and value null until
 * fields are set.
 */
package com.alvivio.gufeng.message.data.basics;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class StringMessageData  extends MessageBase{
	public String value;

	public StringMessageData() { }

	public StringMessageData(SDKMessageType type, String value) {
		super(type);
		this.value = value;
	}
}
