/*
 * Base for message payloads, carrying the integer code of an SDKMessageType; the no-argument
 * constructor leaves that code at 0.
 */
package com.alvivio.gufeng.message.data;

import com.alvivio.gufeng.message.type.SDKMessageType;

import java.io.Serializable;

public class MessageBase implements Serializable {
	public int type;

	public MessageBase(SDKMessageType type) {
		this.type = type.getValue();
	}

	public MessageBase(){

	};
}
