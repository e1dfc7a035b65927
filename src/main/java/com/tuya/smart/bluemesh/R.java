package com.tuya.smart.bluemesh;

public final class R {
  private R() {}

  public static final class drawable {
    public static int add_mesh_succ = 2131280896;

    public static int bluemesh_icon_add_fail_tip = 2131280897;

    public static int bluemesh_icon_add_fail_try = 2131280898;

    public static int bluemesh_icon_add_succ = 2131280899;

    public static int bluemesh_icon_device_defult = 2131280900;

    public static int ty_ez_add_failure = 2131280901;

    private drawable() {}
  }

  public static final class id {
    public static int animation_progress = 2131411968;

    public static int animation_view = 2131411969;

    public static int btn_confirm = 2131411970;

    public static int centerImage = 2131411971;

    public static int content = 2131411972;

    public static int iv_device_icon = 2131411973;

    public static int iv_device_list_dot = 2131411974;

    public static int iv_rename_device = 2131411975;

    public static int list_add_device = 2131411976;

    public static int ll_main = 2131411977;

    public static int mesh_device_list = 2131411978;

    public static int rl_bg = 2131411979;

    public static int rl_message_tip = 2131411980;

    public static int status_light_option = 2131411981;

    public static int tv_add_mesh_succ = 2131411982;

    public static int tv_add_tip = 2131411983;

    public static int tv_cancel = 2131411984;

    public static int tv_config_cancel = 2131411985;

    public static int tv_config_device_help = 2131411986;

    public static int tv_confirm = 2131411987;

    public static int tv_device = 2131411988;

    public static int tv_device_name = 2131411989;

    private id() {}
  }

  public static final class layout {
    public static int activity_add_mesh_device = 2131608576;

    public static int add_mesh_device_item = 2131608577;

    public static int bluemesh_activity_mesh_scan = 2131608578;

    public static int bluemesh_fragment_gw_device_add = 2131608579;

    public static int bluemesh_fragment_sub_device_add = 2131608580;

    public static int bluemesh_list_item_add_mesh_device_new = 2131608581;

    private layout() {}
  }

  public static final class string {
    public static int action_cancel = 2132001792;

    public static int add_mesh_device_succ = 2132001793;

    public static int home_add_device = 2132001794;

    public static int ty_ble_device = 2132001795;

    public static int ty_ec_find_add_device = 2132001796;

    public static int ty_mesh_ble_add_complete = 2132001797;

    public static int ty_mesh_ble_add_failure = 2132001798;

    public static int ty_mesh_ble_discover_device = 2132001799;

    public static int ty_mesh_ble_discover_noconnect = 2132001800;

    public static int ty_mesh_ble_disvocer_success = 2132001801;

    public static int ty_mesh_ble_rescan = 2132001802;

    public static int user_now = 2132001803;

    private string() {}
  }
}
