package com.bradanix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bradanix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SHAN_10152";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
