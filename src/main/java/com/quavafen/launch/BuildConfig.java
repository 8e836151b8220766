package com.quavafen.launch;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavafen.launch";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3252;
  public static final String VERSION_NAME = "3.2.5.2";
}
