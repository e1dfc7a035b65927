package com.calverex.smart.plugin.tunidevicesharemanager;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }
  }

}
