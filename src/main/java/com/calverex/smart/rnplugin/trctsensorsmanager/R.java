package com.calverex.smart.rnplugin.trctsensorsmanager;

public final class R {
  private R() {}
  public static final class string {
    private string() {}
  }
}
