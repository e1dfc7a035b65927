package com.calverex.smart.cbt.playnetkit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.cbt.playnetkit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String aarVersion = "1.3.31";
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.cbt.playnetkit";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String npmName = "PlayNetKit";
  public static final String pbtGroupName = "TUNIPlayNetKit";
}
