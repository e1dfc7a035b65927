package com.tuya.smart.tuyaconfig;

public final class R {
  private R() {}

  public static final class anim {
    public static int fade_in = 2130791680;

    public static int push_bottom_in = 2130791681;

    public static int push_down_in = 2130814998;

    public static int push_top_out = 2130791682;

    public static int push_up_out = 2130815000;

    public static int slide_in_left = 2130815005;

    public static int slide_in_right = 2130815006;

    public static int slide_out_left = 2130815008;

    public static int slide_out_right = 2130815009;

    private anim() {}
  }

  public static final class attr {
    public static int ap_default_ssid = 2130988288;

    public static int navbar_font_color = 2130998784;

    private attr() {}
  }

  public static final class bool {
    public static int is_need_blemesh_support = 2131053824;

    public static int is_need_ble_support = 2131053825;

    private bool() {}
  }

  public static final class color {
    public static int color_3b3b3b = 2131135232;

    public static int color_dfdfdf = 2131135233;

    public static int config_A2A3AA = 2131135234;

    public static int line_color = 2131135235;

    public static int white = 2131135236;

    public static int primary_button_bg_color = 2131135237;

    private color() {}
  }

  public static final class dimen {
    public static int single_pix = 2131200768;

    private dimen() {}
  }

  public static final class drawable {
    public static int add_dev_share = 2131266304;

    public static int complete_icon_ok = 2131266305;

    public static int config_ap_mode = 2131266306;

    public static int config_device_config_flow_bg = 2131266307;

    public static int config_dms_device_more_checked = 2131266308;

    public static int config_dms_device_more_uncheck = 2131266309;

    public static int config_ez_mode = 2131266310;

    public static int config_other_model_adapter_selected_item_bg = 2131266311;

    public static int config_qrcode_mode = 2131266312;

    public static int config_selected_item_icon = 2131266313;

    public static int config_shape_evaluate_lable = 2131266314;

    public static int config_shape_evaluate_lable_selected = 2131266315;

    public static int item_recycle_line = 2131266316;

    public static int ty_add_device_ok_tip = 2131266317;

    public static int ty_device_config_flow_bg = 2131266318;

    public static int ty_ez_add_failure = 2131266319;

    private drawable() {}
  }

  public static final class id {
    public static int browser_layout = 2131397376;

    public static int tv_config_failure_msg = 2131381508;

    public static int tv_config_retry = 2131381509;

    public static int tv_config_failure_help = 2131381510;

    public static int bt_know = 2131397377;

    public static int btn_activate = 2131397378;

    public static int btn_confirm = 2131397379;

    public static int btn_help = 2131397380;

    public static int circleView = 2131397381;

    public static int circleview = 2131397382;

    public static int complete_btn_ok_iv_iv = 2131397383;

    public static int config_add_part = 2131397384;

    public static int config_all_dms_rv_left = 2131397385;

    public static int config_all_dms_rv_right = 2131397386;

    public static int config_btn_done = 2131397387;

    public static int config_device_select = 2131397388;

    public static int config_edt_name_img = 2131397389;

    public static int config_fl_free = 2131397390;

    public static int config_flx_all = 2131397391;

    public static int config_img_device_show = 2131397392;

    public static int config_img_part = 2131397393;

    public static int config_ll_bottom_hand = 2131397394;

    public static int config_ll_more_device = 2131397395;

    public static int config_more_btn_add = 2131397396;

    public static int config_recycleView_device_more = 2131397397;

    public static int config_recycleView_part_added = 2131397398;

    public static int config_recycleView_part_more = 2131397399;

    public static int config_rel_tip_addMore = 2131397400;

    public static int config_rippleView = 2131397401;

    public static int config_scan_all_intent = 2131397402;

    public static int config_scan_img = 2131397403;

    public static int config_scan_name = 2131397404;

    public static int config_tag = 2131397405;

    public static int config_tip_canScan = 2131397406;

    public static int config_tip_confirm_con = 2131397407;

    public static int config_tv_device_name = 2131397408;

    public static int config_txt_deviceName_part = 2131397409;

    public static int fl_dev_add = 2131397410;

    public static int fl_wifi = 2131397411;

    public static int fl_wifi_ok = 2131397412;

    public static int iv_add_success = 2131397413;

    public static int iv_config_model = 2131397414;

    public static int iv_device_gateway_icon = 2131397415;

    public static int iv_device_type_icon = 2131397416;

    public static int iv_qrcode = 2131397417;

    public static int iv_rename_dev = 2131397418;

    public static int ll_bottom = 2131397419;

    public static int ll_main = 2131397420;

    public static int pb_progress = 2131397421;

    public static int recycler_devs = 2131397422;

    public static int recycler_gateway = 2131397423;

    public static int rl_all_image = 2131397424;

    public static int rl_bg = 2131397425;

    public static int rl_bluetooth_image = 2131397426;

    public static int rl_config_type_bluetooth = 2131397427;

    public static int rl_config_type_contain = 2131397428;

    public static int rl_gateway_contain = 2131397429;

    public static int rl_mesh_contain = 2131397430;

    public static int rl_message_tip = 2131397431;

    public static int rl_zigbee_image = 2131397432;

    public static int rv_ap_ssid = 2131397433;

    public static int rv_config_model = 2131397434;

    public static int rv_device_type = 2131397435;

    public static int rv_gateway_list = 2131397436;

    public static int rv_other_model_item = 2131397437;

    public static int scrollView = 2131397438;

    public static int status_light_help = 2131397439;

    public static int status_light_imageview = 2131397440;

    public static int status_light_layout = 2131397441;

    public static int status_light_memo = 2131397442;

    public static int status_light_option = 2131397443;

    public static int status_light_tip = 2131397444;

    public static int tv_add_dev = 2131397445;

    public static int tv_add_success_number = 2131397446;

    public static int tv_ap = 2131397447;

    public static int tv_bind_success = 2131397448;

    public static int tv_cancel = 2131397449;

    public static int tv_config_cancel = 2131397450;

    public static int tv_config_device_help = 2131397451;

    public static int tv_config_device_tip = 2131397452;

    public static int tv_config_model_subtitle = 2131397453;

    public static int tv_config_model_title = 2131397454;

    public static int tv_confirm = 2131397455;

    public static int tv_dev_find = 2131397456;

    public static int tv_dev_name = 2131397457;

    public static int tv_dev_status = 2131397458;

    public static int tv_device_init = 2131397459;

    public static int tv_device_type = 2131397460;

    public static int tv_ez = 2131397461;

    public static int tv_finish_button = 2131397462;

    public static int tv_gateway_name = 2131397463;

    public static int tv_gateway_status = 2131397464;

    public static int tv_message_tip = 2131397465;

    public static int tv_next = 2131397466;

    public static int tv_number_devs = 2131397467;

    public static int tv_room_name = 2131397468;

    public static int tv_share_button = 2131397469;

    public static int tv_smart_gateway = 2131397470;

    public static int tv_tip_all_dev = 2131397471;

    public static int ty_offline = 2131397472;

    public static int wifi_image = 2131397473;

    public static int iv_config_close = 2131397474;

    public static int ll_config_close = 2131397475;

    private id() {}
  }

  public static final class layout {
    public static int config_activity_tip = 2131578115;

    public static int config_activity_smart_gateway = 2131578116;

    public static int config_fragment_bind_failure = 2131578117;

    public static int activity_add_device_tip = 2131593984;

    public static int activity_capture = 2131593985;

    public static int activity_config_help = 2131593986;

    public static int activity_device_config = 2131593987;

    public static int activity_qc_config_help = 2131593988;

    public static int config_activity_device_all_type = 2131593989;

    public static int config_activity_device_gateway_choose = 2131593990;

    public static int config_activity_device_more = 2131593991;

    public static int config_activity_device_type_choose = 2131593992;

    public static int config_activity_free_device_part = 2131593993;

    public static int config_activity_free_scan = 2131593994;

    public static int config_activity_other_model = 2131593995;

    public static int config_item_free_device = 2131593996;

    public static int config_item_free_device_all = 2131593997;

    public static int config_item_free_device_all_txt = 2131593998;

    public static int config_item_free_device_more = 2131593999;

    public static int config_item_free_device_part = 2131594000;

    public static int config_item_gateway = 2131594001;

    public static int config_item_smart_gateway = 2131594002;

    public static int config_list_dev_child_type = 2131594003;

    public static int config_other_model_adapter_item = 2131594004;

    public static int config_recycler_actived_gateway_list = 2131594005;

    public static int fragment_ap_wifi_tip = 2131594006;

    public static int fragment_bind_device = 2131594007;

    public static int fragment_bind_device_success = 2131594008;

    public static int fragment_config_all_left = 2131594009;

    public static int fragment_qrcode_config = 2131594010;

    public static int item_wifi_list_layout2 = 2131594011;

    public static int recycler_dev_config_add_success = 2131594012;

    public static int config_fragment_free_scan_device_bind = 2131594013;

    private layout() {}
  }

  public static final class menu {
    public static int config_toolbar_dev_type = 2131643648;

    public static int config_toolbar_dev_type_white = 2131643649;

    private menu() {}
  }

  public static final class string {
    public static int all_dev = 2131987200;

    public static int app_name = 2131987201;

    public static int cancel = 2131987202;

    public static int choose_wifi = 2131987203;

    public static int config_nearby_add_device_title = 2131987204;

    public static int config_nearby_alert_no_device = 2131987205;

    public static int config_nearby_back_alert_no = 2131987206;

    public static int config_nearby_back_alert_title = 2131987207;

    public static int config_nearby_back_alert_yes = 2131987208;

    public static int config_nearby_device_add_success = 2131987209;

    public static int config_nearby_device_select = 2131987210;

    public static int config_nearty_alert_try_again = 2131987211;

    public static int frequently_add = 2131987212;

    public static int group_add_no_devices_selected = 2131987213;

    public static int ipc_connect_ap = 2131987214;

    public static int ipc_connect_ap_txt = 2131987215;

    public static int ipc_connect_ez = 2131987216;

    public static int ipc_connect_ez_txt = 2131987217;

    public static int ipc_connect_methods_list = 2131987218;

    public static int ipc_connect_qc = 2131987219;

    public static int ipc_connect_qc_txt = 2131987220;

    public static int ipc_qrpair_help = 2131987221;

    public static int loading = 2131987222;

    public static int rename = 2131987223;

    public static int save = 2131987224;

    public static int tuyaconfig_add_history = 2131987225;

    public static int ty_add_device_sort = 2131987226;

    public static int ty_add_wifi_ok = 2131987227;

    public static int ty_cancel = 2131987228;

    public static int ty_confirm = 2131987229;

    public static int ty_ec_find_add_device_title = 2131987230;

    public static int ty_ez_help = 2131987231;

    public static int config_gprs_tip = 2131971335;

    public static int config_scan = 2131971336;

    public static int config_add_sub_device = 2131971337;

    public static int config_zigbee_sub_device = 2131971338;

    public static int config_433_sub_device = 2131971339;

    public static int config_no_gateway = 2131971340;

    public static int config_no_gateway_type = 2131971343;

    public static int config_failure_title = 2131971346;

    public static int config_retry = 2131971347;

    public static int config_failure_help = 2131971348;

    public static int config_help_ez_mode = 2131971349;

    public static int config_help_ap_mode = 2131971350;

    public static int config_mesh_search = 2131971344;

    public static int auto_test_connection_in_progress = 2131987232;

    private string() {}
  }

  public static final class styleable {
    public static int[] TYExpandScrollView = {2130993410, 2130993411};

    public static int TYExpandScrollView_max_move = 0;

    public static int TYExpandScrollView_block_ratio = 1;

    private styleable() {}
  }
}
