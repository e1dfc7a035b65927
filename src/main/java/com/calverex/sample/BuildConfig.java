package com.calverex.sample;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String THING_SMART_APPKEY = "YOUR_APP_KEY";
  public static final String THING_SMART_SECRET = "YOUR_APP_SECRET";
  public static final String THING_SMART_APPKEY_DIALY = "";
  public static final String THING_SMART_SECRET_DIALY = "";
  public static final boolean THING = Boolean.parseBoolean("true");
  public static final boolean THING_SMART = Boolean.parseBoolean("true");
  public static final String THING_SMART_TTID = "YOUR_TTID";
  public static final boolean IS_APP_DEBUG = Boolean.parseBoolean("false");
  public static final boolean NEUTRAL_DOMAINS = Boolean.parseBoolean("true");
  public static final boolean SECURITY_OPEN = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.smart";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "international";
  public static final int VERSION_CODE = 797;
  public static final String VERSION_NAME = "7.1.5";
}
