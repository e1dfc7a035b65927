package com.calverex.smart.plugin.tuniasrmanager;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }
  }
}
