/*
 * Compile-time constants for the com.obraren.tool.bucket release build, with debugging off and
 * version 3.4.5 (code 345); BucketInitializer reports the code.
 */
package com.obraren.tool.bucket;

public final class BucketBuildConfig {
  public static final boolean debug = false;
  public static final String APPLICATION_ID = "com.obraren.tool.bucket";
  public static final String BUILD_TYPE = "release";
  public static final String versionName = "3.4.5";
  public static final int versionCode = 345;
}
