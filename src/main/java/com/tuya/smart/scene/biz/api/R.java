package com.tuya.smart.scene.biz.api;

public final class R {
  private R() {}

  public static final class color {
    public static int red = 2131136000;

    public static int scene_shadow_color = 2131136001;

    public static int transparent = 2131136002;

    public static int ty_theme_color_b1 = 2131136003;

    public static int ty_theme_color_b2 = 2131136004;

    public static int ty_theme_color_b3 = 2131136005;

    private color() {}
  }

  public static final class dimen {
    public static int dp_0 = 2131201536;

    public static int dp_1 = 2131201537;

    public static int dp_4 = 2131201538;

    public static int mg_68 = 2131201539;

    public static int ty_theme_dimen_c3_3 = 2131201540;

    private dimen() {}
  }

  public static final class drawable {
    public static int arrow_more = 2131267072;

    public static int scene_api_recommend_divider = 2131267073;

    public static int scene_click_execute = 2131267074;

    public static int scene_close = 2131267075;

    public static int scene_condition_default = 2131267076;

    public static int scene_control_device = 2131267077;

    public static int scene_geofence_location = 2131267078;

    public static int scene_ic_template_bottom_sheet_down = 2131267079;

    public static int scene_ic_template_bottom_sheet_up = 2131267080;

    public static int scene_open = 2131267081;

    public static int scene_selector_item_bg = 2131267082;

    public static int scene_selector_item_bg_bottom = 2131267083;

    public static int scene_style_color = 2131267084;

    public static int scene_style_icon = 2131267085;

    public static int scene_style_image = 2131267086;

    public static int scene_timer = 2131267087;

    private drawable() {}
  }

  public static final class id {
    public static int checkbox = 2131398144;

    public static int fl_grey = 2131398145;

    public static int group_arrow = 2131398146;

    public static int group_name = 2131398147;

    public static int handle = 2131398148;

    public static int item_lay = 2131398149;

    public static int iv_arrow = 2131398150;

    public static int iv_create_template_hint = 2131398151;

    public static int iv_disable = 2131398152;

    public static int iv_grey_arrow = 2131398153;

    public static int iv_message = 2131398154;

    public static int iv_progress_icon_left = 2131398155;

    public static int iv_progress_icon_right = 2131398156;

    public static int iv_remove = 2131398157;

    public static int ll_click_execute = 2131398158;

    public static int ll_delay = 2131398159;

    public static int ll_device_face_detect = 2131398160;

    public static int ll_device_family_go_home = 2131398161;

    public static int ll_device_status_change = 2131398162;

    public static int ll_execute_device = 2131398163;

    public static int ll_execute_smart = 2131398164;

    public static int ll_nps_time = 2131398165;

    public static int ll_position_change = 2131398166;

    public static int ll_send_message = 2131398167;

    public static int ll_timer = 2131398168;

    public static int ll_weather_change = 2131398169;

    public static int manual_card = 2131398170;

    public static int menu_list_divider_mid = 2131398171;

    public static int menu_list_divider_start = 2131398172;

    public static int np_hour = 2131398173;

    public static int np_integer_choose = 2131398174;

    public static int np_minute = 2131398175;

    public static int np_second = 2131398176;

    public static int recommend_card = 2131398177;

    public static int recycler_view = 2131398178;

    public static int rl_content = 2131398179;

    public static int rl_dev_null = 2131398180;

    public static int rl_empty = 2131398181;

    public static int rl_number_picker = 2131398182;

    public static int rv_func_list = 2131398183;

    public static int rv_manuals = 2131398184;

    public static int rv_scene_create_template = 2131398185;

    public static int rv_scene_task = 2131398186;

    public static int rv_smarts = 2131398187;

    public static int scene_bg = 2131398188;

    public static int scene_name = 2131398189;

    public static int scene_setting = 2131398190;

    public static int scene_switch = 2131398191;

    public static int siv_icon = 2131398192;

    public static int slidingdrawer = 2131398193;

    public static int sort_btn = 2131398194;

    public static int spv_smart_progress = 2131398195;

    public static int sub_title = 2131398196;

    public static int sub_title_check = 2131398197;

    public static int sv_dev_list = 2131398198;

    public static int tv = 2131398199;

    public static int tv_condition_desc = 2131398200;

    public static int tv_empty = 2131398201;

    public static int tv_humidity_tip = 2131398202;

    public static int tv_known = 2131398203;

    public static int tv_manual = 2131398204;

    public static int tv_message = 2131398205;

    public static int tv_offline = 2131398206;

    public static int tv_scene_name = 2131398207;

    public static int tv_scene_title = 2131398208;

    public static int tv_set_condition = 2131398209;

    public static int tv_set_task = 2131398210;

    public static int tv_smart = 2131398211;

    public static int tv_split = 2131398212;

    public static int tv_status = 2131398213;

    public static int tv_subtitle = 2131398214;

    public static int tv_time = 2131398215;

    public static int tv_title = 2131398216;

    public static int ty_remove = 2131398217;

    public static int v_layer = 2131398218;

    public static int vp_smart = 2131398219;

    public static int bitmap_add = 2131398220;

    private id() {}
  }

  public static final class layout {
    public static int scene_activity_create_smart = 2131594752;

    public static int scene_activity_matrix_execute = 2131594753;

    public static int scene_activity_operate_list = 2131594754;

    public static int scene_activity_scene_and_auto = 2131594755;

    public static int scene_activity_sort_scene = 2131594756;

    public static int scene_grid_item_manaul = 2131594757;

    public static int scene_grid_item_smart = 2131594758;

    public static int scene_item_title = 2131594759;

    public static int scene_list_item_empty = 2131594760;

    public static int scene_list_item_expandable_group = 2131594761;

    public static int scene_list_item_manaul = 2131594762;

    public static int scene_operate_list_item = 2131594763;

    public static int scene_recycle_item_sort = 2131594764;

    public static int scene_recycle_itemdevice_condition = 2131594765;

    public static int scene_ui_house_recommend_item = 2131594766;

    public static int scene_view_create_action = 2131594767;

    public static int scene_view_create_condition = 2131594768;

    public static int scene_view_smart_progress_view = 2131594769;

    public static int scene_widget_list_manual_item = 2131594770;

    private layout() {}
  }

  public static final class string {
    public static int auto_test_tab_smart = 2131987968;

    public static int auto_test_toolbar_menu = 2131987969;

    public static int finish = 2131987970;

    public static int got_it = 2131987971;

    public static int scene_action_device_maybe_removed = 2131987972;

    public static int scene_click_execute = 2131987973;

    public static int scene_color = 2131987974;

    public static int scene_create_smart = 2131987975;

    public static int scene_dp_not_exist = 2131987976;

    public static int scene_icon = 2131987977;

    public static int scene_image = 2131987978;

    public static int scene_manual_not_support_message = 2131987979;

    public static int scene_month_day = 2131987980;

    public static int scene_not_exist = 2131987981;

    public static int scene_not_find_dev_info = 2131987982;

    public static int scene_recognize_face = 2131987983;

    public static int scene_sunsetrise = 2131987984;

    public static int scene_ui_one_click_excute = 2131987985;

    public static int smart_card_add_IC3_N1 = 2131987986;

    public static int smart_card_fire_IC1_N3 = 2131987987;

    public static int timer = 2131987988;

    public static int timer_am = 2131987989;

    public static int timer_pm = 2131987990;

    public static int ty_automatic = 2131987991;

    public static int ty_contact_manager = 2131987992;

    public static int ty_delete = 2131987993;

    public static int ty_delete_scene_tips = 2131987994;

    public static int ty_geofence_arrive_desc = 2131987995;

    public static int ty_geofence_leave_desc = 2131987996;

    public static int ty_member_not_operate = 2131987997;

    public static int ty_messageCenter_autoRemove_tips = 2131987998;

    public static int ty_no_manual = 2131987999;

    public static int ty_no_smart = 2131988000;

    public static int ty_scene_action_count = 2131988001;

    public static int ty_scene_auto_max_count_limit = 2131988002;

    public static int ty_scene_exception_tip_dev_offline = 2131988003;

    public static int ty_scene_exception_tip_dev_remove = 2131988004;

    public static int ty_scene_invalid_tip = 2131988005;

    public static int ty_scene_member_back_home = 2131988006;

    public static int ty_scene_touch_max_count_limit = 2131988007;

    public static int ty_smart_scene_pop_know = 2131988008;

    public static int ty_sure_delete_scene = 2131988009;

    private string() {}
  }
}
