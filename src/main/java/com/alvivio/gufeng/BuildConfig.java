package com.alvivio.gufeng;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sy.yxjun";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "game37";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.12.1";
}
