package com.veldarex.wifischeduler;

/**
 * 빌드 시점의 java class
 * ex) BuildConfig.DEBUG 등
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.veldarex.wifischeduler";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0";
  // Field from product flavor: live
  public static final boolean IS_LIVE = true;
}
