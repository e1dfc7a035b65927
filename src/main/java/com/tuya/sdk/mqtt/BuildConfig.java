package com.tuya.sdk.mqtt;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  @Deprecated
  public static final String APPLICATION_ID = "com.tuya.sdk.mqtt";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "3.17.6";
  public static final String LIBRARY_PACKAGE_NAME = "com.tuya.sdk.mqtt";
}
