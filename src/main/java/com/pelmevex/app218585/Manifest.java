/*
 * Holds the app-specific permission name as a compile-time string constant.
 */
package com.pelmevex.app218585;

public final class Manifest {
	public static final class permission {
		public static final String app218585 = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.pelmevex.app218585";
	}
}
