package com.tuya.smart.activator.bluescan.ui;

public final class R {
  private R() {}

  public static final class dimen {
    public static int dp_32 = 2131217152;

    private dimen() {}
  }

  public static final class drawable {
    public static int add_device = 2131282688;

    public static int background_bluescan_add = 2131282689;

    public static int bleconfig_add_device_fail = 2131282690;

    public static int bluetooth_device_icon = 2131282691;

    public static int ty_bluescan_icon_ok = 2131282692;

    private drawable() {}
  }

  public static final class id {
    public static int btn_next = 2131413760;

    public static int iv_back = 2131413761;

    public static int network_config_track_business = 2131413762;

    public static int rippleView = 2131413763;

    public static int rv_device_list = 2131413764;

    public static int shadowView = 2131413765;

    public static int topView = 2131413766;

    public static int tv_add_all_device = 2131413767;

    public static int tv_no_device_find = 2131413768;

    public static int tv_search_hint = 2131413769;

    private id() {}
  }

  public static final class layout {
    public static int activity_scan = 2131610368;

    private layout() {}
  }

  public static final class string {
    public static int ty_activator_pairing_more_device = 2132003584;

    public static int ty_activator_pairing_not_found_device = 2132003585;

    public static int ty_add_device_nopositioning_describe = 2132003586;

    public static int ty_simple_confirm_title = 2132003587;

    private string() {}
  }
}
