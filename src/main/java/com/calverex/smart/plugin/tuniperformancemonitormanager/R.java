package com.calverex.smart.plugin.tuniperformancemonitormanager;

public final class R {
  private R() {}

  public static final class string {
    private string() {}
  }
}
