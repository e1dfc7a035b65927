package com.tuya.smart.panel;

public final class R {
  private R() {}

  public static final class drawable {
    public static int arrow_more = 2131267328;

    public static int loading3x = 2131267329;

    public static int panel_check_net_background = 2131267330;

    public static int panel_check_net_failure_background = 2131267331;

    public static int panel_check_net_failure_tool_bar_background = 2131267332;

    public static int panel_check_net_result_failure = 2131267333;

    public static int panel_check_net_result_success = 2131267334;

    public static int panel_check_net_tool_bar_background = 2131267335;

    public static int panel_device_icon = 2131267336;

    public static int panel_group_selected = 2131267337;

    public static int panel_group_un_select = 2131267338;

    private drawable() {}
  }

  public static final class id {
    public static int action_dev_position = 2131398400;

    public static int action_rename = 2131398401;

    public static int action_show_dev_img = 2131398402;

    public static int action_show_group_img = 2131398403;

    public static int curveLineChart = 2131398404;

    public static int device_id = 2131398405;

    public static int gw_id = 2131398406;

    public static int iv_check_state = 2131398407;

    public static int iv_checking_state = 2131398408;

    public static int iv_choose_icon = 2131398409;

    public static int iv_device_icon = 2131398410;

    public static int iv_device_list_dot = 2131398411;

    public static int iv_link_icon = 2131398412;

    public static int iv_panel_dev_base_info_more_img = 2131398413;

    public static int iv_point_map = 2131398414;

    public static int ls_link_dev = 2131398415;

    public static int ls_main_dev = 2131398416;

    public static int rn_debug = 2131398417;

    public static int rn_ip = 2131398418;

    public static int rn_ip_submit = 2131398419;

    public static int rv_link_popup = 2131398420;

    public static int sb_map = 2131398421;

    public static int sb_subtitle = 2131398422;

    public static int scrollView = 2131398423;

    public static int sd_panel_choose_icon = 2131398424;

    public static int tv_check_state = 2131398425;

    public static int tv_check_tips = 2131398426;

    public static int tv_choose_dp = 2131398427;

    public static int tv_device = 2131398428;

    public static int tv_finish_check = 2131398429;

    public static int tv_icon_category = 2131398430;

    public static int tv_link_main = 2131398431;

    public static int tv_menu_list_sub_title = 2131398432;

    public static int tv_menu_list_title = 2131398433;

    public static int tv_panel_dev_base_info_subtitle_tv = 2131398434;

    public static int tv_panel_dev_base_info_title_tv = 2131398435;

    public static int ui_path = 2131398436;

    public static int yAxisView = 2131398437;

    private id() {}
  }

  public static final class layout {
    public static int activity_before_rn = 2131595008;

    public static int item_network_check = 2131595009;

    public static int panel_activity_choose_link = 2131595010;

    public static int panel_curve_linechart = 2131595011;

    public static int panel_link_popup = 2131595012;

    public static int panel_link_setting_item = 2131595013;

    public static int panel_recycle_item_choose_item = 2131595014;

    public static int panel_recycle_item_icons_title = 2131595015;

    public static int panel_recycler_item_dev_base_info = 2131595016;

    public static int panel_recycler_item_dev_menu = 2131595017;

    public static int panel_rl_point_map = 2131595018;

    private layout() {}
  }

  public static final class string {
    public static int fail = 2131988224;

    public static int link_cancel = 2131988225;

    public static int link_main = 2131988226;

    public static int link_switch_empty = 2131988227;

    public static int not_link = 2131988228;

    public static int record_failure = 2131988229;

    public static int success = 2131988230;

    public static int ty_device_network_check_immediately = 2131988231;

    public static int ty_device_network_status_init = 2131988232;

    private string() {}
  }
}
