package com.valdelix.baselibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.valdelix.baselibrary";
  public static final String BUILD_TYPE = "release";

  public static final String BUILD_NAME = "1.9.8.4";
  public static final long BUILD_DATE = Long.parseLong("2512161628",10);
}
