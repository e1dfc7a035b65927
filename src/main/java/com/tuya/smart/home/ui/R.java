package com.tuya.smart.home.ui;

public final class R {
  private R() {}

  public static final class bool {
    public static int is_dashboard_enable = 2131044608;

    private bool() {}
  }

  public static final class color {
    public static int transparent = 2131149312;

    public static int ty_theme_color_b1 = 2131149313;

    public static int ty_theme_color_b1_n1 = 2131149314;

    public static int ty_theme_color_b2 = 2131149315;

    private color() {}
  }

  public static final class dimen {
    public static int dp_40 = 2131214848;

    public static int uispecs_refresh_pull_offset = 2131214849;

    private dimen() {}
  }

  public static final class drawable {
    public static int home_tab_normal = 2131280384;

    public static int home_tab_select = 2131280385;

    public static int homepage_device_list_menu = 2131280386;

    private drawable() {}
  }

  public static final class id {
    public static int abl_header = 2131411456;

    public static int fcv_scene_dashboard = 2131411457;

    public static int iv_load = 2131411458;

    public static int iv_update = 2131411459;

    public static int layout_update = 2131411460;

    public static int ll_tools = 2131411461;

    public static int rv_selected = 2131411462;

    public static int rv_unselected = 2131411463;

    public static int swipe_layout_container = 2131411464;

    public static int swipe_target = 2131411465;

    public static int toolbar_top_view = 2131411466;

    public static int tvRefresh = 2131411467;

    public static int tv_button = 2131411468;

    public static int tv_energymanagement_preview_positive = 2131411469;

    public static int tv_ipc_preview_positive = 2131411470;

    public static int tv_network_tip = 2131411471;

    public static int tv_other_title = 2131411472;

    public static int tv_security_preview_positive = 2131411473;

    public static int v_title_down_line = 2131411474;

    public static int viewpager = 2131411475;

    private id() {}
  }

  public static final class layout {
    public static int activity_home_banner_setting = 2131608064;

    public static int activity_home_device_list = 2131608065;

    public static int homepage_classic_fragment_homepage = 2131608066;

    public static int homepage_device_config_preview_guide_mask = 2131608067;

    public static int homepage_energumanagement_preview_guide_mask = 2131608068;

    public static int homepage_ipc_preview_guide_mask1 = 2131608069;

    public static int homepage_scene_dashboard = 2131608070;

    public static int homepage_security_preview_guide_mask = 2131608071;

    private layout() {}
  }

  public static final class string {
    public static int done = 2132001280;

    public static int save_success = 2132001281;

    public static int ty_manager_banner_delete_wether_tips = 2132001282;

    public static int ty_manager_banner_title = 2132001283;

    public static int ty_network_request_fail_dialog_tip = 2132001284;

    public static int ty_new_guide_info_url_android = 2132001285;

    public static int ty_new_update_info = 2132001286;

    public static int ty_sub_device_list_title = 2132001287;

    private string() {}
  }
}
