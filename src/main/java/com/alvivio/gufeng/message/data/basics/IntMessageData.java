/*
 * Message carrying one int; the no-argument constructor leaves type 0 and value 0 until fields are
 * set.
 */
package com.alvivio.gufeng.message.data.basics;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class IntMessageData  extends MessageBase{
	public int value;

	public IntMessageData() { }

	public IntMessageData(SDKMessageType type, int value) {
		super(type);
		this.value = value;
	}
}
