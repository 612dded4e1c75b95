package com.alvivio.gufeng.message.data.basics;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class StringMessageData  extends MessageBase{
	public String value;

	/**
	 * Leaves type 0 and value null until the public fields are set.
	 */
	public StringMessageData() { }

	public StringMessageData(SDKMessageType type, String value) {
		super(type);
		this.value = value;
	}
}
