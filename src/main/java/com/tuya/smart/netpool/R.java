package com.tuya.smart.netpool;

public final class R {
  private R() {}

  public static final class drawable {
    public static int net_pool_password_off = 2131281664;

    public static int net_pool_password_on = 2131281665;

    public static int net_pool_standby_net_delete_red = 2131281666;

    public static int net_pool_wifi_dark_1 = 2131281667;

    public static int net_pool_wifi_dark_2 = 2131281668;

    public static int net_pool_wifi_dark_3 = 2131281669;

    public static int net_pool_wifi_error_dark = 2131281670;

    public static int net_pool_wifi_error_light = 2131281671;

    public static int net_pool_wifi_light_1 = 2131281672;

    public static int net_pool_wifi_light_2 = 2131281673;

    public static int net_pool_wifi_light_3 = 2131281674;

    private drawable() {}
  }
}
