/*
 * Compile-time constants for the com.obraren.tool release build, with debugging off and version
 * 3.0.2 (code 302).
 */
package com.obraren.tool;

public final class ToolBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.obraren.tool";
  public static final String buildType = "release";
  public static final String versionName = "3.0.2";
  public static final int versionCode = 302;
}
