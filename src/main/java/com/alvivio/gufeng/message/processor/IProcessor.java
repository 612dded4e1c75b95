/*
 * Contract for handlers that turn one message into another and report the parameter class they
 * expect.
 */
package com.alvivio.gufeng.message.processor;

import com.alvivio.gufeng.message.data.MessageBase;

public interface IProcessor {
	MessageBase execute(MessageBase data);
	Class getExpectParamsClass();
}
