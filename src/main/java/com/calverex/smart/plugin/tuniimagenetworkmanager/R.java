package com.calverex.smart.plugin.tuniimagenetworkmanager;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }
  }
}
