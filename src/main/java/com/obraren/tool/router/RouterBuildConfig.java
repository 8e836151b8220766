/*
 * Build constants for this module: a release build, debugging off, version 3.1.3 with code 313.
 */
package com.obraren.tool.router;

public final class RouterBuildConfig {
  public static final String VERSION_NAME = "3.1.3";
  public static final String PACKAGE_NAME = "com.obraren.tool.router";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 313;
}
