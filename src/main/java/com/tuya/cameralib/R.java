package com.tuya.cameralib;

public final class R {
  private R() {}

  public static final class layout {
    public static int tuya_camera_view = 2131612160;

    private layout() {}
  }
}
