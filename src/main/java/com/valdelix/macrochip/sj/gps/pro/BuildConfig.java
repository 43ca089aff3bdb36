package com.valdelix.macrochip.sj.gps.pro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valdelix.macrochip.sj.f.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "international";
  public static final int VERSION_CODE = 483;
  public static final String VERSION_NAME = "5.8.3";
  // Fields from default config.
  public static final String CHANNEL = "NORMAL";
}
