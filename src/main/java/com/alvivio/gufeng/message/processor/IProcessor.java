package com.alvivio.gufeng.message.processor;

import com.alvivio.gufeng.message.data.MessageBase;

public interface IProcessor {
	MessageBase execute(MessageBase data);
	/**
	 * Raw Class, so the compiler does not tie it to what execute accepts.
	 */
	Class getExpectParamsClass();
}
