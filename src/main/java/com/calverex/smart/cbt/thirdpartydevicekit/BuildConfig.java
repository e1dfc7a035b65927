package com.calverex.smart.cbt.thirdpartydevicekit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.cbt.thirdpartydevicekit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String aarVersion = "1.0.0-rc.4";
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.cbt.thirdpartydevicekit";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String npmName = "ThirdPartyDeviceKit";
  public static final String pbtGroupName = "TUNIThirdPartyDeviceKit";
}
