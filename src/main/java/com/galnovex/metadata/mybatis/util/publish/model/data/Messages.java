/*
 * Holds message strings as public static fields, and at class initialisation passes the bundle
 * name and this class to NLS.initializeMessages.
 */
package com.galnovex.metadata.mybatis.util.publish.model.data;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.galnovex.metadata.mybatis.util.publish.model.data.messages";

	public static String Calendars_0;

	public static String Calendars_1;

	public static String UFDate_0;

	public static String UFDate_2;

	public static String UFDate_4;

	public static String UFDate_5;

	public static String UFDate_6;

	public static String UFDate_7;

	public static String UFDateTime_0;

	public static String UFDateTime_3;

	public static String UFDateTime_4;

	public static String UFDouble_0;

	public static String UFLiteralDate_0;

	public static String UFLiteralDate_1;

	public static String UFLiteralDate_2;

	public static String UFLiteralDate_5;

	public static String UFLiteralDate_6;

	public static String UFLiteralDate_7;

	public static String UFTime_0;

	public static String UFTime_1;

	public static String UFTime_2;

	public static String UFTime_3;

	public static String UFTime_4;

	static {
		// Runs once, when the class is first initialised, so code reading these fields from
		// outside sees the state left by that call.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class serves only as a holder of static fields and is never instantiated.
	 */
	private Messages() {
	}
}
