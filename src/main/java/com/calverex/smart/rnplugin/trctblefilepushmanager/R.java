package com.calverex.smart.rnplugin.trctblefilepushmanager;

/**
 * Convenience class that offers compile-time static checking
 * for resource usage.
 */
public final class R {

  private R() {}

  public static final class string {

    private string() {}
  }
}
