package com.tuya.smart.upgrade;

public final class R {
  private R() {}

  public static final class string {
    public static int update_notify_desc = 2132005120;

    public static int update_notify_install_desc = 2132005121;

    public static int update_notify_title = 2132005122;

    private string() {}
  }
}
