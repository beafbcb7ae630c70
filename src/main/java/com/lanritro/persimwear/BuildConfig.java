package com.lanritro.persimwear;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.lanritro.persimwear";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final String BUILD_TIME = "2025-08-04-10:09:55";
  public static final String VERSION = "1.7.0";
  public static final String RTT_ABI_FILTER = "full";
}
