/*
 * Key names for link data maps: one list key and three time keys.
 */
package com.tuya.smart.statsdk.bean;

import androidx.annotation.Keep;

/**
 * data key
 */
@Keep
public final class LinkKey {
	/**
	 * The constant's value is "list", not its name.
	 */
	public static final String KEY_APM = "list";

	public static final String KEY_BEGIN_TIME = "beginTime";
	public static final String KEY_END_TIME = "endTime";
	public static final String KEY_TIMESTAMP = "timestamp";
}
