package com.tuya.smart.scene.biz.ui;

public final class R {
  private R() {}

  public static final class c {
    public static int ty_theme_color_b1 = 2131135747;

    public static int ty_theme_color_m2 = 2131135750;

    private c() {}
  }

  public static final class color {
    public static int primary_button_bg_color = 2131135744;

    public static int red = 2131135745;

    public static int scene_shadow_color = 2131135746;

    public static int ty_theme_color_b1 = 2131135747;

    public static int ty_theme_color_b3 = 2131135748;

    public static int ty_theme_color_b6_n3 = 2131135749;

    public static int ty_theme_color_m2 = 2131135750;

    public static int uispecs_text_color_title = 2131135751;

    public static int uispecs_text_color_title_second = 2131135752;

    private color() {}
  }

  public static final class dimen {
    public static int dp_0 = 2131201280;

    public static int dp_1 = 2131201281;

    public static int dp_4 = 2131201282;

    public static int dp_8 = 2131201283;

    public static int ty_theme_dimen_c3_3 = 2131201284;

    private dimen() {}
  }

  public static final class drawable {
    public static int arrow_more = 2131266816;

    public static int ic_smart_topbar_add = 2131266817;

    public static int personal_user_icon_default = 2131266818;

    public static int scene_action_message = 2131266819;

    public static int scene_action_phone = 2131266820;

    public static int scene_action_sms = 2131266821;

    public static int scene_click_execute_big = 2131266822;

    public static int scene_condition_default = 2131266823;

    public static int scene_control_device = 2131266824;

    public static int scene_control_device_big = 2131266825;

    public static int scene_delay = 2131266826;

    public static int scene_delay_big = 2131266827;

    public static int scene_execute_smart = 2131266828;

    public static int scene_geofence_location_big = 2131266829;

    public static int scene_grey_arrow = 2131266830;

    public static int scene_manual = 2131266831;

    public static int scene_mist_icon_qt = 2131266832;

    public static int scene_note_bg = 2131266833;

    public static int scene_phone_bg = 2131266834;

    public static int scene_shopping_cart_black_24dp = 2131266835;

    public static int scene_smart = 2131266836;

    public static int scene_stranger = 2131266837;

    public static int scene_timer_big = 2131266838;

    public static int scene_ui_guide_close_icon = 2131266839;

    public static int scene_ui_guide_layer_step_checked = 2131266840;

    public static int scene_ui_guide_layer_step_unchecked = 2131266841;

    public static int scene_ui_guide_next_icon = 2131266842;

    public static int ty_tabbar_scene_normal = 2131266843;

    public static int ty_tabbar_scene_select = 2131266844;

    private drawable() {}
  }

  public static final class e {
    public static int aiv_location = 2131397888;

    public static int fl_container = 2131397895;

    public static int iv_action_icon = 2131397898;

    public static int iv_execute_disable_icon = 2131397903;

    public static int iv_execute_right = 2131397904;

    public static int iv_message_disable_icon = 2131397907;

    public static int iv_message_none = 2131397908;

    public static int iv_message_right = 2131397909;

    public static int ll_content = 2131397916;

    public static int ll_delay = 2131397917;

    public static int ll_devices = 2131397918;

    public static int ll_execute_secene = 2131397919;

    public static int ll_message_notice = 2131397920;

    public static int ll_touch_smart = 2131397922;

    public static int lv_choose_clock_day = 2131397923;

    public static int np_condition_integer_choose = 2131397924;

    public static int np_condition_operater_choose = 2131397925;

    public static int np_hour = 2131397926;

    public static int np_meridiem = 2131397927;

    public static int np_minute = 2131397928;

    public static int np_second = 2131397929;

    public static int pb_scene = 2131397930;

    public static int rcv_manual_smart = 2131397931;

    public static int refresh_message = 2131397933;

    public static int rl_add_alarm_repeat = 2131397934;

    public static int rl_condition_number_picker = 2131397937;

    public static int rl_duration = 2131397939;

    public static int rl_empty = 2131397940;

    public static int rv_ap_ssid = 2131397945;

    public static int rv_func = 2131397947;

    public static int rv_message = 2131397950;

    public static int scene_fl_add_vp = 2131397955;

    public static int toolbar_left_title = 2131397964;

    public static int tv_action_name = 2131397965;

    public static int tv_add_alarm_repeat_setting = 2131397966;

    public static int tv_button = 2131397968;

    public static int tv_empty = 2131397972;

    public static int tv_exe_size = 2131397973;

    public static int tv_exec_result = 2131397974;

    public static int tv_execute_secene = 2131397976;

    public static int tv_message_notice = 2131397982;

    public static int tv_tip = 2131397991;

    public static int tv_touch_size = 2131397993;

    public static int v_title_down_line = 2131398000;

    private e() {}
  }

  public static final class f {
    public static int scene_activity_choose_action = 2131594498;

    public static int scene_activity_choose_manual_smart = 2131594499;

    public static int scene_activity_condition_timer = 2131594501;

    public static int scene_activity_condition_timer_option = 2131594502;

    public static int scene_activity_delay = 2131594503;

    public static int scene_activity_device_choose = 2131594504;

    public static int scene_activity_exception_detail = 2131594506;

    public static int scene_dialog_log_detail = 2131594514;

    public static int scene_fragment_house_scene = 2131594515;

    public static int scene_fragment_logs = 2131594516;

    public static int scene_guide_mask = 2131594518;

    public static int scene_layout_home_popupwindow = 2131594525;

    public static int scene_recycler_item_log_detail = 2131594528;

    public static int scene_scene_viewpager = 2131594529;

    private f() {}
  }

  public static final class h {
    public static int action_done = 2131987712;

    public static int auto_test_homepage_family = 2131987713;

    public static int auto_test_homepage_speech = 2131987714;

    public static int auto_test_toolbar_menu = 2131987716;

    public static int cancel = 2131987718;

    public static int clock_timer_once = 2131987719;

    public static int everyday = 2131987720;

    public static int get_data_failure = 2131987721;

    public static int got_it = 2131987722;

    public static int group_no_device = 2131987724;

    public static int next = 2131987725;

    public static int repeat = 2131987726;

    public static int scene_auto_status_no = 2131987728;

    public static int scene_auto_status_yes = 2131987729;

    public static int scene_can_not_add_location_auto = 2131987732;

    public static int scene_create_auto_status_tip = 2131987735;

    public static int scene_delay = 2131987737;

    public static int scene_delay_not_zero = 2131987738;

    public static int scene_execute_smart = 2131987744;

    public static int scene_log_exec_failure = 2131987745;

    public static int scene_manual_not_support_message = 2131987746;

    public static int scene_manual_not_support_one_click_execute = 2131987747;

    public static int scene_please_choose_condition = 2131987753;

    public static int scene_ui_one_click_excute = 2131987761;

    public static int timer = 2131987764;

    public static int timer_am = 2131987765;

    public static int timer_pm = 2131987766;

    public static int ty_automatic = 2131987767;

    public static int ty_choose_exe_secene = 2131987769;

    public static int ty_choose_touch_smart = 2131987770;

    public static int ty_confirm = 2131987771;

    public static int ty_contact_manager = 2131987772;

    public static int ty_disable = 2131987773;

    public static int ty_home_tip_refresh_over = 2131987777;

    public static int ty_member_not_operate = 2131987778;

    public static int ty_no_manual = 2131987780;

    public static int ty_no_smart = 2131987781;

    public static int ty_scene_error_detail = 2131987783;

    public static int ty_scene_goto_set_home_location = 2131987784;

    public static int ty_scene_home_location_set = 2131987785;

    public static int ty_scene_log_not_found = 2131987789;

    public static int ty_scene_menu_log = 2131987790;

    public static int ty_scene_no_home_location = 2131987791;

    public static int ty_scene_not_exist = 2131987792;

    public static int ty_smart_positioning_city = 2131987793;

    public static int ty_smart_scene_nocity = 2131987794;

    public static int ty_touch = 2131987795;

    public static int ty_will_exe = 2131987796;

    public static int ty_will_touch = 2131987797;

    public static int weekday = 2131987798;

    public static int weekend = 2131987799;

    private h() {}
  }

  public static final class id {
    public static int aiv_location = 2131397888;

    public static int btn_buy = 2131397889;

    public static int cba_check = 2131397890;

    public static int checkbox = 2131397891;

    public static int cl_status_light_view = 2131397892;

    public static int close = 2131397893;

    public static int cv_recommend = 2131397894;

    public static int fl_container = 2131397895;

    public static int img_circle = 2131397896;

    public static int iv_action_button = 2131397897;

    public static int iv_action_icon = 2131397898;

    public static int iv_arrow = 2131397899;

    public static int iv_close = 2131397900;

    public static int iv_device = 2131397901;

    public static int iv_empty = 2131397902;

    public static int iv_execute_disable_icon = 2131397903;

    public static int iv_execute_right = 2131397904;

    public static int iv_head_pic = 2131397905;

    public static int iv_icon = 2131397906;

    public static int iv_message_disable_icon = 2131397907;

    public static int iv_message_none = 2131397908;

    public static int iv_message_right = 2131397909;

    public static int iv_scene_add = 2131397910;

    public static int iv_scene_background = 2131397911;

    public static int iv_scene_delete = 2131397912;

    public static int iv_scene_icon = 2131397913;

    public static int iv_selected = 2131397914;

    public static int ll_circle_guide = 2131397915;

    public static int ll_content = 2131397916;

    public static int ll_delay = 2131397917;

    public static int ll_devices = 2131397918;

    public static int ll_execute_secene = 2131397919;

    public static int ll_message_notice = 2131397920;

    public static int ll_operators = 2131397921;

    public static int ll_touch_smart = 2131397922;

    public static int lv_choose_clock_day = 2131397923;

    public static int np_condition_integer_choose = 2131397924;

    public static int np_condition_operater_choose = 2131397925;

    public static int np_hour = 2131397926;

    public static int np_meridiem = 2131397927;

    public static int np_minute = 2131397928;

    public static int np_second = 2131397929;

    public static int pb_scene = 2131397930;

    public static int rcv_manual_smart = 2131397931;

    public static int recommend_card = 2131397932;

    public static int refresh_message = 2131397933;

    public static int rl_add_alarm_repeat = 2131397934;

    public static int rl_bg_color_alpha = 2131397935;

    public static int rl_bg_color_gradient = 2131397936;

    public static int rl_condition_number_picker = 2131397937;

    public static int rl_content = 2131397938;

    public static int rl_duration = 2131397939;

    public static int rl_empty = 2131397940;

    public static int rl_hour = 2131397941;

    public static int rl_item = 2131397942;

    public static int rl_root_container = 2131397943;

    public static int rl_second = 2131397944;

    public static int rv_ap_ssid = 2131397945;

    public static int rv_card = 2131397946;

    public static int rv_func = 2131397947;

    public static int rv_func_list = 2131397948;

    public static int rv_manuals = 2131397949;

    public static int rv_message = 2131397950;

    public static int rv_offline_device = 2131397951;

    public static int rv_operator = 2131397952;

    public static int rv_scene_task = 2131397953;

    public static int scene_buy_type_iv = 2131397954;

    public static int scene_fl_add_vp = 2131397955;

    public static int scene_notice_service_tv = 2131397956;

    public static int scene_view_root = 2131397957;

    public static int sdv_bg = 2131397958;

    public static int sdv_device = 2131397959;

    public static int sdv_guide_icon = 2131397960;

    public static int siv_icon = 2131397961;

    public static int svp_content = 2131397962;

    public static int timePicker = 2131397963;

    public static int toolbar_left_title = 2131397964;

    public static int tv_action_name = 2131397965;

    public static int tv_add_alarm_repeat_setting = 2131397966;

    public static int tv_add_scene = 2131397967;

    public static int tv_button = 2131397968;

    public static int tv_call_to = 2131397969;

    public static int tv_cancel = 2131397970;

    public static int tv_device_status = 2131397971;

    public static int tv_empty = 2131397972;

    public static int tv_exe_size = 2131397973;

    public static int tv_exec_result = 2131397974;

    public static int tv_execute = 2131397975;

    public static int tv_execute_secene = 2131397976;

    public static int tv_go_shopping = 2131397977;

    public static int tv_group_title = 2131397978;

    public static int tv_guide_content = 2131397979;

    public static int tv_help = 2131397980;

    public static int tv_known = 2131397981;

    public static int tv_message_notice = 2131397982;

    public static int tv_name = 2131397983;

    public static int tv_no_scene = 2131397984;

    public static int tv_scene_content = 2131397985;

    public static int tv_scene_look = 2131397986;

    public static int tv_scene_name = 2131397987;

    public static int tv_scene_title = 2131397988;

    public static int tv_status = 2131397989;

    public static int tv_subtitle = 2131397990;

    public static int tv_tip = 2131397991;

    public static int tv_title = 2131397992;

    public static int tv_touch_size = 2131397993;

    public static int ty_cell_all_day = 2131397994;

    public static int ty_cell_custom = 2131397995;

    public static int ty_cell_day = 2131397996;

    public static int ty_cell_location = 2131397997;

    public static int ty_cell_night = 2131397998;

    public static int ty_cell_period_repeat = 2131397999;

    public static int v_title_down_line = 2131398000;

    public static int view_mask = 2131398001;

    private id() {}
  }

  public static final class layout {
    public static int activity_house_scene = 2131594496;

    public static int fragment_scene_list = 2131594497;

    public static int scene_activity_choose_action = 2131594498;

    public static int scene_activity_choose_manual_smart = 2131594499;

    public static int scene_activity_choose_time = 2131594500;

    public static int scene_activity_condition_timer = 2131594501;

    public static int scene_activity_condition_timer_option = 2131594502;

    public static int scene_activity_delay = 2131594503;

    public static int scene_activity_device_choose = 2131594504;

    public static int scene_activity_effective_period = 2131594505;

    public static int scene_activity_exception_detail = 2131594506;

    public static int scene_activity_matrix_execute = 2131594507;

    public static int scene_activity_phone_buy = 2131594508;

    public static int scene_activity_push_operator = 2131594509;

    public static int scene_device_list_empty = 2131594510;

    public static int scene_device_list_item = 2131594511;

    public static int scene_dialog_effective_period = 2131594512;

    public static int scene_dialog_fragment_offline_device_list = 2131594513;

    public static int scene_dialog_log_detail = 2131594514;

    public static int scene_fragment_house_scene = 2131594515;

    public static int scene_fragment_logs = 2131594516;

    public static int scene_fragment_recommend_dialog = 2131594517;

    public static int scene_guide_mask = 2131594518;

    public static int scene_home_manual_list = 2131594519;

    public static int scene_home_manual_recommend_item = 2131594520;

    public static int scene_home_smart_recommend_item = 2131594521;

    public static int scene_item_choose_manual_smart = 2131594522;

    public static int scene_item_face_detect_content = 2131594523;

    public static int scene_item_face_detect_title = 2131594524;

    public static int scene_layout_home_popupwindow = 2131594525;

    public static int scene_operate_push_list_item = 2131594526;

    public static int scene_recycle_item_device_task = 2131594527;

    public static int scene_recycler_item_log_detail = 2131594528;

    public static int scene_scene_viewpager = 2131594529;

    public static int scene_ui_activity_guide_layer = 2131594530;

    public static int scene_ui_fragment_guide = 2131594531;

    public static int scene_ui_house_recommend_item = 2131594532;

    public static int scene_ui_recommend_dialog_item = 2131594533;

    public static int scene_ui_recommend_item = 2131594534;

    public static int scene_ui_recycle_item_empty_scene_list = 2131594535;

    public static int scene_ui_recycle_item_group_title = 2131594536;

    public static int scene_ui_recycle_item_invalid_title = 2131594537;

    private layout() {}
  }

  public static final class style {
    public static int DialogActivity = 2132026368;
    public static int FamilyDialog = 2132029696;
    public static int dialogBottomAnimation = 0x7f14042c;

    private style() {}
  }

  public static final class string {
    public static int action_done = 2131987712;

    public static int auto_test_homepage_family = 2131987713;

    public static int auto_test_homepage_speech = 2131987714;

    public static int auto_test_scene_cancel = 2131987715;

    public static int auto_test_toolbar_menu = 2131987716;

    public static int auto_test_toolbar_next = 2131987717;

    public static int cancel = 2131987718;

    public static int clock_timer_once = 2131987719;

    public static int everyday = 2131987720;

    public static int get_data_failure = 2131987721;

    public static int got_it = 2131987722;

    public static int group_item_flag = 2131987723;

    public static int group_no_device = 2131987724;

    public static int next = 2131987725;

    public static int repeat = 2131987726;

    public static int scene_acquaintance = 2131987727;

    public static int scene_auto_status_no = 2131987728;

    public static int scene_auto_status_yes = 2131987729;

    public static int scene_bind_note_tips = 2131987730;

    public static int scene_bind_phone_tips = 2131987731;

    public static int scene_can_not_add_location_auto = 2131987732;

    public static int scene_click_execute = 2131987733;

    public static int scene_color = 2131987734;

    public static int scene_create_auto_status_tip = 2131987735;

    public static int scene_custom_sub = 2131987736;

    public static int scene_delay = 2131987737;

    public static int scene_delay_not_zero = 2131987738;

    public static int scene_device_offline = 2131987739;

    public static int scene_edit_confirm = 2131987740;

    public static int scene_effective_period_err = 2131987741;

    public static int scene_excute_start = 2131987742;

    public static int scene_excute_stop = 2131987743;

    public static int scene_execute_smart = 2131987744;

    public static int scene_log_exec_failure = 2131987745;

    public static int scene_manual_not_support_message = 2131987746;

    public static int scene_manual_not_support_one_click_execute = 2131987747;

    public static int scene_month_day = 2131987748;

    public static int scene_note_notice = 2131987749;

    public static int scene_note_notice_service = 2131987750;

    public static int scene_phone_notice = 2131987751;

    public static int scene_phone_notice_service = 2131987752;

    public static int scene_please_choose_condition = 2131987753;

    public static int scene_push_message_open = 2131987754;

    public static int scene_push_message_phone = 2131987755;

    public static int scene_select_notice_way = 2131987756;

    public static int scene_stranger = 2131987757;

    public static int scene_time_unit_hour = 2131987758;

    public static int scene_time_unit_minute = 2131987759;

    public static int scene_time_unit_second = 2131987760;

    public static int scene_ui_one_click_excute = 2131987761;

    public static int scene_usage_tip = 2131987762;

    public static int scene_valid_time = 2131987763;

    public static int timer = 2131987764;

    public static int timer_am = 2131987765;

    public static int timer_pm = 2131987766;

    public static int ty_automatic = 2131987767;

    public static int ty_bind_phone_num_now = 2131987768;

    public static int ty_choose_exe_secene = 2131987769;

    public static int ty_choose_touch_smart = 2131987770;

    public static int ty_confirm = 2131987771;

    public static int ty_contact_manager = 2131987772;

    public static int ty_disable = 2131987773;

    public static int ty_exe = 2131987774;

    public static int ty_geofence_arrive_desc = 2131987775;

    public static int ty_geofence_leave_desc = 2131987776;

    public static int ty_home_tip_refresh_over = 2131987777;

    public static int ty_member_not_operate = 2131987778;

    public static int ty_mesh_ble_not_cnnct_gw = 2131987779;

    public static int ty_no_manual = 2131987780;

    public static int ty_no_smart = 2131987781;

    public static int ty_scene = 2131987782;

    public static int ty_scene_error_detail = 2131987783;

    public static int ty_scene_goto_set_home_location = 2131987784;

    public static int ty_scene_home_location_set = 2131987785;

    public static int ty_scene_invalid_manual_tip = 2131987786;

    public static int ty_scene_invalid_smart_tip = 2131987787;

    public static int ty_scene_invalid_title_tip = 2131987788;

    public static int ty_scene_log_not_found = 2131987789;

    public static int ty_scene_menu_log = 2131987790;

    public static int ty_scene_no_home_location = 2131987791;

    public static int ty_scene_not_exist = 2131987792;

    public static int ty_smart_positioning_city = 2131987793;

    public static int ty_smart_scene_nocity = 2131987794;

    public static int ty_touch = 2131987795;

    public static int ty_will_exe = 2131987796;

    public static int ty_will_touch = 2131987797;

    public static int weekday = 2131987798;

    public static int weekend = 2131987799;

    private string() {}
  }
}
