package com.calverex.smart.home.api;

public final class R {
  private R() {}

  public static final class string {
    public static int thing_home_default_home_name = 0x7f131bb1;

    private string() {}
  }
}
