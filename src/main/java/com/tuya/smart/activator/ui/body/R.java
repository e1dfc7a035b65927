package com.tuya.smart.activator.ui.body;

public final class R {
  private R() {}

  public static final class color {
    public static int personal_color_primary_blue = 2131148800;

    private color() {}
  }

  public static final class drawable {
    public static int activator_body_wifi_choose_tip = 2131279872;

    public static int activator_body_wifi_choose_tip_dark = 2131279873;

    public static int add_device = 2131279874;

    public static int camera_scan = 2131279875;

    public static int config_item_recycle_line = 2131279876;

    public static int config_pause = 2131279877;

    public static int config_play = 2131279878;

    public static int config_progress_image_top1 = 2131279879;

    public static int config_progress_image_top2 = 2131279880;

    public static int config_progress_image_top3 = 2131279881;

    public static int config_progress_step2 = 2131279882;

    public static int config_progress_step3 = 2131279883;

    public static int config_reset_video = 2131279884;

    public static int config_shape_number = 2131279885;

    public static int config_shape_number_selected = 2131279886;

    public static int icon_config_progress_step = 2131279887;

    public static int icon_config_success_step = 2131279888;

    private drawable() {}
  }

  public static final class id {
    public static int chooseAndInputWifiView = 2131405015;

    public static int iv245G = 2131410945;

    public static int tvHelp = 2131410946;

    public static int tvTitle = 2131410947;

    private id() {}
  }

  public static final class layout {
    public static int activator_activity_play_video = 2131607552;

    private layout() {}
  }

  public static final class string {
    public static int cancel = 2132000768;

    public static int config_wifi_5g_warn = 2132000769;

    public static int config_wifi_continue = 2132000770;

    public static int config_wifi_ez_fragment_title = 2132000771;

    public static int config_wifi_set_router_help = 2132000772;

    public static int config_wifi_switch = 2132000773;

    public static int tx_status_block = 2132000774;

    public static int tx_status_content = 2132000775;

    public static int ty_add_network_blank = 2132000776;

    public static int ty_add_network_nocode = 2132000777;

    public static int ty_add_network_nocode_goon = 2132000778;

    public static int ty_config_dev_pwd_length_over_tip = 2132000779;

    public static int ty_config_dev_pwd_length_too_long = 2132000780;

    public static int ty_ez_status_failed_know = 2132000781;

    public static int ty_ez_wifi_title = 2132000782;

    public static int wifi_info_long_content = 2132000783;

    public static int wifi_info_long_title = 2132000784;

    private string() {}
  }
}
