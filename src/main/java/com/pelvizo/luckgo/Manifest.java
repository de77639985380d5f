/*
 * Holds the app's custom permission name strings, grouped in a nested permission class the way
 * Android's generated Manifest is laid out.
 */
package com.pelvizo.luckgo;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.pelvizo.luckgo.permission.C2D_MESSAGE";
		public static final String MESSAGE = "com.pelvizo.luckgo.push.permission.MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.pelvizo.luckgo.permission.MIPUSH_RECEIVE";
	}
}
