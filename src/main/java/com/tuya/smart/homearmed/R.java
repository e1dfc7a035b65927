package com.tuya.smart.homearmed;

public final class R {
  private R() {}

  public static final class layout {
    public static int armed_camera_fragment_camera_list = 2131614976;
    public static int armed_camera_item_camera = 0x7f0d5007;

    private layout() {}
  }

  public static final class id {
    public static int rv_camera_list = 0x7f0a5020;
    public static int tv_camera_empty = 0x7f0a5021;
    public static int iv_camera_empty = 0x7f0a5022;
    public static int camera_cover = 0x7f0a5023;
    public static int camera_name = 0x7f0a5024;

    private id() {}
  }
}
