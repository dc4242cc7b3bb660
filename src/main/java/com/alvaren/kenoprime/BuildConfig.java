package com.alvaren.kenoprime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvaren.kenoprime";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2200;
  public static final String VERSION_NAME = "2.2.0";
}
