/*
 * Message carrying one float; the no-argument constructor leaves type 0 and value 0.0 until fields
 * are set.
 */
package com.alvivio.gufeng.message.data.basics;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class FloatMessageData  extends MessageBase{
	public float value;

	public FloatMessageData() { }

	public FloatMessageData(SDKMessageType type, float value) {
		super(type);
		this.value = value;
	}
}
