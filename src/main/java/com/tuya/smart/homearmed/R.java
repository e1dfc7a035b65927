package com.tuya.smart.homearmed;

public final class R {
  private R() {}

  public static final class layout {
    public static int armed_camera_fragment_camera_list = 2131614976;

    private layout() {}
  }
}
