package com.calverex.smart.plugin.tunidevicecontrolmanager;

/**
 * Convenience class that offers shortcuts to assets by resource type.
 * Currently includes only string shortcuts.
 */
public final class R {
  private R() { }

  public static final class string {
    private string() { }

  }

}
