/*
 * Build-time constants for the com.obraren.content.base package: a release, non-debug build whose
 * version name and code match the other content packages.
 */
package com.obraren.content.base;

public final class BaseBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obraren.content.base";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 219;
  public static final String VERSION_NAME = "2.1.9.1";
}
