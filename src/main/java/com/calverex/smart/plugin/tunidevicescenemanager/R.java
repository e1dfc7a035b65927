package com.calverex.smart.plugin.tunidevicescenemanager;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }
  }

}
