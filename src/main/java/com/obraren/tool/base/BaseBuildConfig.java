/*
 * Compile-time constants for the com.obraren.tool.base release build, with debugging off and
 * version 3.0.6 (code 306).
 */
package com.obraren.tool.base;

public final class BaseBuildConfig {
  public static final boolean debug = false;
  public static final String APPLICATION_ID = "com.obraren.tool.base";
  public static final String BUILD_TYPE = "release";
  public static final String versionName = "3.0.6";
  public static final int versionCode = 306;
}
