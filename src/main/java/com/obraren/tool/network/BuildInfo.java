package com.obraren.tool.network;

/**
 * This class has constants for build type, debug/release flag etc.
 *
 */
public final class BuildInfo {

	/* package name of the app */
	public static final String PACKAGE_NAME = "com.obraren.tool.network";

	/* build type of the app */
	public static final String BUILD_TYPE = "release";

	/* true if this is a debug build */
	public static final boolean DEBUG = false;
	
	/* version name */
	public static final String VERSION_NAME = "3.0.7";

	/* version code, 数字版本号（versionname的数字） */
	public static final int VERSION_CODE = 307;
}
