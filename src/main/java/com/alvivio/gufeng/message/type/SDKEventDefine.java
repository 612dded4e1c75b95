/*
 * Groups two string-valued enums whose getEnum methods map a string back to its constant by exact,
 * case-sensitive equals, returning null when none match.
 */
package com.alvivio.gufeng.message.type;

public class SDKEventDefine {

	public enum SDKEventName {
		LOSS("custom_loss"),
		;

		private String value = "";

		SDKEventName(String value) {
			this.value = value;
		}

		public String getValue(){
			return this.value;
		}

		public static SDKEventName getEnum(String value) {
			for (SDKEventName item : SDKEventName.values()) {
				// Calling equals on the stored value means a null argument matches nothing and
				// yields null rather than throwing.
				if (item.getValue().equals(value)) {
					return item;
				}
			}
			return null;
		}
	}

	public enum SDKEventKey {
		client_init("client_init"),
		permission_request("permission_request");

		private String value = "";

		SDKEventKey(String value) {
			this.value = value;
		}

		public String getValue(){
			return this.value;
		}

		public static SDKEventKey getEnum(String value) {
			for (SDKEventKey item : SDKEventKey.values()) {
				if (item.getValue().equals(value)) {
					return item;
				}
			}
			return null;
		}
	}

}
