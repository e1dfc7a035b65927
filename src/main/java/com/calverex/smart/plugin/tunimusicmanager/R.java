package com.calverex.smart.plugin.tunimusicmanager;

public final class R {
  private R() {}

  public static final class string {
    private string() {}
  }
}
