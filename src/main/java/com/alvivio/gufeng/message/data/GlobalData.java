/*
 * Holds one static, process-wide reference to the main activity, null until assigned.
 */
package com.alvivio.gufeng.message.data;

import com.alvivio.gufeng.MainUnityActivity;

public class GlobalData {
	public static MainUnityActivity sMainActivity = null;
}
