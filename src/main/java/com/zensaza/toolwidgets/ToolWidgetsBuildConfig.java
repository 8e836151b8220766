/*
 * Build-time constants for the com.zensaza.toolwidgets package: a release, non-debug build.
 */
package com.zensaza.toolwidgets;

public final class ToolWidgetsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zensaza.toolwidgets";
  public static final String BUILD_TYPE = "release";
}
