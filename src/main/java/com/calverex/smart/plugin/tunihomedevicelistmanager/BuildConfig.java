package com.calverex.smart.plugin.tunihomedevicelistmanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tunihomedevicelistmanager";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tunihomedevicelistmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2.0";

  public static final String PLUGIN_VERSION = "1.2.0";
}
