package com.tuya.smart.scene;

public final class R {
  private R() {}

  public static final class color {
    public static int primary_button_bg_color = 2131150848;

    private color() {}
  }

  public static final class dimen {
    public static int mg_68 = 2131216384;

    private dimen() {}
  }

  public static final class drawable {
    public static int scene_bg_drag = 2131281920;

    public static int scene_selector_drag_white = 2131281921;

    public static int scene_shape_delete_red = 2131281922;

    public static int scene_validate_fail = 2131281923;

    public static int scene_validate_suc = 2131281924;

    private drawable() {}
  }

  public static final class id {
    public static int action_line = 2131412992;

    public static int action_list = 2131412993;

    public static int action_tip = 2131412994;

    public static int add_action = 2131412995;

    public static int add_condition = 2131412996;

    public static int checkbox = 2131412997;

    public static int condition_line = 2131412998;

    public static int condition_list = 2131412999;

    public static int condition_tip = 2131413000;

    public static int effective_period = 2131413001;

    public static int iv_dev_icon = 2131413002;

    public static int iv_manual_cover = 2131413003;

    public static int iv_smart_cover = 2131413004;

    public static int iv_validate_anim = 2131413005;

    public static int manaul_gray_bg = 2131413006;

    public static int manual_scene_bg = 2131413007;

    public static int manual_scene_name = 2131413008;

    public static int pb_scene_execute = 2131413009;

    public static int rcv_cover = 2131413010;

    public static int rl_add_action = 2131413011;

    public static int rl_add_condition = 2131413012;

    public static int rl_condition = 2131413013;

    public static int rl_task = 2131413014;

    public static int scrollview = 2131413015;

    public static int show_home = 2131413016;

    public static int show_home_switch = 2131413017;

    public static int smart_scene_bg = 2131413018;

    public static int smart_scene_name = 2131413019;

    public static int smart_scene_switch = 2131413020;

    public static int smart_scene_title = 2131413021;

    public static int tv_condition_selector = 2131413022;

    public static int tv_delete = 2131413023;

    public static int tv_dev_name = 2131413024;

    public static int tv_effective_period_setting = 2131413025;

    public static int tv_is_validating = 2131413026;

    public static int tv_manual_local = 2131413027;

    public static int tv_manual_tips = 2131413028;

    public static int tv_scene_name = 2131413029;

    public static int tv_scene_status = 2131413030;

    public static int tv_smart_local = 2131413031;

    public static int tv_smart_tips = 2131413032;

    public static int tv_update_tips = 2131413033;

    public static int tv_weekday = 2131413034;

    private id() {}
  }

  public static final class layout {
    public static int scene_activity_base_scene = 2131609600;

    public static int scene_activity_cover_setting = 2131609601;

    public static int scene_dialog_zigbee_validate = 2131609602;

    public static int scene_list_choose_clock_day = 2131609603;

    public static int scene_recycle_item_zigbee_validated = 2131609604;

    private layout() {}
  }

  public static final class string {
    public static int edit = 2132002816;

    public static int group_no_device = 2132002817;

    public static int is_save_smart_update = 2132002818;

    public static int not_save = 2132002819;

    public static int save = 2132002820;

    public static int scene_all_day = 2132002821;

    public static int scene_condition_type = 2132002822;

    public static int scene_condition_type_and = 2132002823;

    public static int scene_condition_type_or = 2132002824;

    public static int scene_day = 2132002825;

    public static int scene_device_add_success = 2132002826;

    public static int scene_device_gw_time_out = 2132002827;

    public static int scene_device_other_error = 2132002828;

    public static int scene_device_over_area = 2132002829;

    public static int scene_device_over_number = 2132002830;

    public static int scene_device_time_out = 2132002831;

    public static int scene_device_write_error = 2132002832;

    public static int scene_is_deleting = 2132002833;

    public static int scene_local_manual = 2132002834;

    public static int scene_local_manual_info = 2132002835;

    public static int scene_local_smart = 2132002836;

    public static int scene_local_smart_info = 2132002837;

    public static int scene_name_not_empty = 2132002838;

    public static int scene_night = 2132002839;

    public static int scene_zigbee_offline = 2132002840;

    public static int ty_delete = 2132002841;

    public static int ty_delete_scene_tips = 2132002842;

    public static int ty_edit_scene = 2132002843;

    public static int ty_input_name = 2132002844;

    public static int ty_manual_tips = 2132002845;

    public static int ty_set_cover = 2132002846;

    public static int ty_smart_setting = 2132002847;

    public static int ty_sure_delete_scene = 2132002848;

    public static int ty_update_name = 2132002849;

    private string() {}
  }
}
