package com.tuya.security.armde_ui;

public final class R {
  private R() {}

  public static final class color {
    public static int ty_theme_color_b1_n2 = 2131151104;

    public static int ty_theme_color_b2_n7 = 2131151105;

    public static int ty_theme_color_b4_n1 = 2131151106;

    public static int ty_theme_color_b4_n2 = 2131151107;

    public static int ty_theme_color_m4 = 2131151108;

    private color() {}
  }

  public static final class drawable {
    public static int armed_ty_ic_top_back = 2131282176;

    private drawable() {}
  }

  public static final class id {
    public static int armed_mode_device_ipc_dialog_content_tv = 2131413248;

    public static int protection_item_layout = 2131413249;

    public static int protection_item_root_view = 2131413250;

    // The ids below are pinned for the mode device list's layouts.
    public static int protection_item_sub_list = 2131413251;

    public static int protection_rv = 2131413252;

    public static int protection_tip = 2131413253;

    public static int protection_blank_page = 2131413254;

    private id() {}
  }

  public static final class layout {
    public static int armed_activity_device_list = 2131609856;

    public static int armed_mode_device_dialog_list = 2131609857;

    public static int armed_mode_device_list_item = 2131609858;

    public static int armed_mode_device_list_sub_item = 2131609859;

    private layout() {}
  }

  public static final class string {
    public static int got_it = 2132003072;

    public static int home_security_mode_save = 2132003073;

    public static int home_security_protect_allhours = 2132003074;

    public static int home_security_protect_leaving = 2132003075;

    public static int home_security_protect_mode_allhours_tips = 2132003076;

    public static int home_security_protect_mode_unsave = 2132003077;

    public static int home_security_protect_staying = 2132003078;

    public static int hs_mode_setting_device_tips = 2132003079;

    public static int hs_notice_when_armed_changing_confirm = 2132003080;

    public static int hs_notice_when_armed_changing_title = 2132003081;

    public static int hs_protect_mode_dialog_content = 2132003082;

    public static int hs_protect_mode_dialog_title = 2132003083;

    public static int hs_protect_mode_tips = 2132003084;

    public static int hs_protect_mode_tips_detail = 2132003085;

    public static int hs_security_ipc_alert_content_desc = 2132003086;

    public static int hs_security_ipc_alert_title = 2132003087;

    public static int hs_security_modes = 2132003088;

    public static int ty_cancel = 2132003089;

    public static int ty_exit = 2132003090;

    private string() {}
  }
}
