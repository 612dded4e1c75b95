package com.alvivio.gufeng.message.data.basics;

import com.alvivio.gufeng.message.data.MessageBase;
import com.alvivio.gufeng.message.type.SDKMessageType;

public class FloatMessageData  extends MessageBase{
	public float value;

	/**
	 * Leaves type 0 and value 0.0f until the public fields are set.
	 */
	public FloatMessageData() { }

	public FloatMessageData(SDKMessageType type, float value) {
		super(type);
		this.value = value;
	}
}
