/*
 * Lists click and loading events with fixed integer codes; getEnum maps a code back to its
 * constant.
 */
package com.alvivio.gufeng.message.type;

public enum ClickEventType {
	ICON_CLICK(100001), //点击 ICON

	INIT_START(100002), //初始化开始
	INIT_OVER(100003),  //结束

	RES_LOAD_START(100004), //资源开始
	RES_LOAD_OVER(100005);  //结束

	private int value = 0;

	ClickEventType(int value) {
		this.value = value;
	}

	public int getValue(){
		return value;
	}

	/**
	 * Linear scan over values(); an unknown code such as 100006 returns null, so callers must
	 * check.
	 */
	public static ClickEventType getEnum(int value) {
		for (ClickEventType item : ClickEventType.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}
}
