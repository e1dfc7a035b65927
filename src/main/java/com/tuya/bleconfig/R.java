package com.tuya.bleconfig;

public final class R {
  private R() {}

  public static final class anim {
    public static int slide_in_left = 2130815005;

    public static int slide_in_right = 2130815006;

    public static int slide_out_left = 2130815008;

    public static int slide_out_right = 2130815009;

    private anim() {}
  }

  public static final class drawable {
    public static int bleconfig_btn_add_device_shape = 2131280640;

    public static int bleconfig_btn_device_bond_shape = 2131280641;

    public static int bleconfig_icon_click_open = 2131280642;

    public static int bleconfig_icon_none_surport = 2131280643;

    private drawable() {}
  }

  public static final class id {
    public static int btn_help = 2131411712;

    public static int centerImage = 2131411713;

    public static int content = 2131411714;

    public static int frame_layout_container = 2131411715;

    public static int iv_ble_tip = 2131411716;

    public static int rl_ble_data = 2131411717;

    public static int rl_ble_main = 2131411718;

    public static int rl_ble_scan = 2131411719;

    public static int rl_ble_tip = 2131411720;

    public static int rv_ble_scan = 2131411721;

    public static int tv_ble_add = 2131411722;

    public static int tv_ble_explanation = 2131411723;

    public static int tv_ble_sub_tip = 2131411724;

    public static int tv_ble_tip = 2131411725;

    public static int tv_title = 2131411726;

    private id() {}
  }

  public static final class layout {
    public static int bleconfig_activity_bledevice_scan = 2131608320;

    public static int bleconfig_activity_bledevice_search = 2131608321;

    public static int bleconfig_container = 2131608322;

    public static int bleconfig_recycle_item_ble_scan = 2131608323;

    public static int bleconfig_wifi_container = 2131608324;

    private layout() {}
  }

  public static final class string {
    public static int bleconfig_scan_know_mesh_tip_android = 2132001536;

    public static int bleconfig_scan_unknow_mesh_tip = 2132001537;

    public static int bluetooth_add = 2132001538;

    public static int bluetooth_failure = 2132001539;

    public static int bluetooth_notsupport = 2132001540;

    public static int bluetooth_notsupport_ex = 2132001541;

    public static int bluetooth_off = 2132001542;

    public static int bluetooth_off_ex = 2132001543;

    public static int home_add_device = 2132001544;

    public static int ty_add_device_nopositioning_describe = 2132001545;

    public static int ty_ble_bind = 2132001546;

    public static int ty_ble_bound = 2132001547;

    public static int ty_loading = 2132001548;

    public static int ty_mesh_ble_user_help_title = 2132001549;

    public static int ty_mqtt_connecting = 2132001550;

    private string() {}
  }
}
