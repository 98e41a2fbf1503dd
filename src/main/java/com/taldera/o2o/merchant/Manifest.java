/*
 * Declares the app's custom message permission name as a string constant.
 */
package com.taldera.o2o.merchant;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.taldera.o2o.merchant.permission.JPUSH_MESSAGE";
	}
}
