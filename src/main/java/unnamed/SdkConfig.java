/*
 * Build constants. Because they are static final strings and primitives, the compiler inlines them
 * into code that reads them, so changing a value means recompiling those users.
 */
package unnamed;

/**
 * 构建配置常量
 */
public final class SdkConfig {
  public static final String jarName = "1.0.0.1.jar";
  public static final boolean debugEnabled = false;
  public static final int versionCode = 1;
  public static final String buildType = "release";
  public static final String channel = "";

  public static final String vivoIdentifierPackage = "com.vivo.identifier";
}
