/*
 * Holds three integer resource ids as constants, each assigned once in the static initializer.
 */
package com.hikvision.b_sight_devicemanager;

public final class ResourceIds {

	public static final int resourceIdOne;
	public static final int resourceIdTwo;
	public static final int resourceIdThree;

	static {
		resourceIdOne = 2131099864;
		resourceIdTwo = 2131100403;
		resourceIdThree = 2131100491;
	}
}
