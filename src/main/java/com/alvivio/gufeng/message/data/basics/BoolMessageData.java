/*
 * Message carrying one boolean; the no-argument constructor leaves type 0 and value false until
 * fields are set.
 */
package com.alvivio.gufeng.message.data.basics;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class BoolMessageData  extends MessageBase{
	public boolean value;

	public BoolMessageData() { }

	public BoolMessageData(SDKMessageType type, boolean value) {
		super(type);
		this.value = value;
	}
}
