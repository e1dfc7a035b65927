package com.tuya.smart.device.ui;

public final class R {
  private R() {}

  public static final class drawable {
    public static int device_management_remove_device_disable = 2131286016;

    private drawable() {}
  }
}
