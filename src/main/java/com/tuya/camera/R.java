package com.tuya.camera;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131134720;

    public static int black_0a = 2131134721;

    public static int blue_158 = 2131134722;

    public static int color_0076FF = 2131134723;

    public static int text_color4 = 2131134724;

    public static int white = 2131134725;

    private color() {}
  }

  public static final class drawable {
    public static int arrow_more = 2131265792;

    public static int shape_vedio_quality = 2131265793;

    public static int shape_wirlesswake = 2131265794;

    public static int ty_camera_battery_1 = 2131265795;

    public static int ty_camera_battery_2 = 2131265796;

    public static int ty_camera_battery_3 = 2131265797;

    public static int ty_cloud_enabled_bg = 2131265798;

    public static int ty_media_screen_back = 2131265799;

    private drawable() {}
  }

  public static final class id {
    public static int action_bar_layout = 2131396864;

    public static int btn_cancel_pay = 2131396865;

    public static int btn_confirm_cloud_pay = 2131396866;

    public static int btn_confirm_low_power_tip = 2131396867;

    public static int btn_goto_pay = 2131396868;

    public static int btn_listorder_item_goto_pay = 2131396869;

    public static int camera_screen_operate_layout = 2131396870;

    public static int dialog_action_sheet = 2131396871;

    public static int dialog_action_sheet_cancel = 2131396872;

    public static int hud_view = 2131396873;

    public static int img_screen_shot = 2131396874;

    public static int iv_camera_back = 2131396875;

    public static int iv_camera_big_selector = 2131396876;

    public static int iv_camera_mute_playback_screen = 2131396877;

    public static int iv_camera_mute_preview_screen = 2131396878;

    public static int iv_camera_play_screen = 2131396879;

    public static int iv_camera_play_selector = 2131396880;

    public static int iv_camera_speak_screen = 2131396881;

    public static int iv_checked = 2131396882;

    public static int iv_cloud_muste = 2131396883;

    public static int iv_cloud_plus = 2131396884;

    public static int iv_mute = 2131396885;

    public static int iv_screen = 2131396886;

    public static int ly_cloud_head_bg = 2131396887;

    public static int menu_list_divider_end = 2131396888;

    public static int menu_list_divider_mid = 2131396889;

    public static int menu_list_divider_start = 2131396890;

    public static int menu_list_sub_title = 2131396891;

    public static int menu_list_title = 2131396892;

    public static int np_electric_low_power = 2131396893;

    public static int previewView = 2131396894;

    public static int ptz_control = 2131396895;

    public static int ptz_title_layout = 2131396896;

    public static int ra_cloud_pay_wx = 2131396897;

    public static int ra_cloud_pay_zfb = 2131396898;

    public static int rb_month = 2131396899;

    public static int rb_year = 2131396900;

    public static int rl_camera_full_top_bar = 2131396901;

    public static int rl_controller = 2131396902;

    public static int rl_panel = 2131396903;

    public static int rl_video_info = 2131396904;

    public static int rv_common_list = 2131396905;

    public static int rv_item = 2131396906;

    public static int sb_switch = 2131396907;

    public static int tb_title_view = 2131396908;

    public static int top_bar = 2131396909;

    public static int tv_camera_device_name = 2131396910;

    public static int tv_cloud_commodity_desc = 2131396911;

    public static int tv_cloud_commodity_name = 2131396912;

    public static int tv_cloud_default_commodity = 2131396913;

    public static int tv_cloud_num = 2131396914;

    public static int tv_cloud_order_create = 2131396915;

    public static int tv_cloud_order_end = 2131396916;

    public static int tv_cloud_order_id = 2131396917;

    public static int tv_cloud_order_trade_amount = 2131396918;

    public static int tv_cloud_paid_provider = 2131396919;

    public static int tv_cloud_price_type = 2131396920;

    public static int tv_cloud_quantity = 2131396921;

    public static int tv_cloud_served_commodity = 2131396922;

    public static int tv_cloud_status = 2131396923;

    public static int tv_day = 2131396924;

    public static int tv_gmt_order_end = 2131396925;

    public static int tv_item_cloud_order_name = 2131396926;

    public static int tv_quality = 2131396927;

    public static int tv_resolution = 2131396928;

    public static int tv_ruler_value = 2131396929;

    public static int tv_start_time = 2131396930;

    public static int tv_total_amount = 2131396931;

    public static int tv_wifi_signal = 2131396932;

    public static int video = 2131396933;

    private id() {}
  }

  public static final class layout {
    public static int activity_base_list = 2131593472;

    public static int activity_camera_panel = 2131593473;

    public static int activity_cloud_order = 2131593474;

    public static int activity_ipc_video = 2131593475;

    public static int camera_ptz_control_big_dialog = 2131593476;

    public static int cloud_list_h_item = 2131593477;

    public static int dialog_action_sheet = 2131593478;

    public static int dialog_cloud_pay = 2131593479;

    public static int dialog_electric_low_power_setting = 2131593480;

    public static int item_button = 2131593481;

    public static int item_cancel_paid_cloud_order = 2131593482;

    public static int item_checkable = 2131593483;

    public static int item_checkable_clickable = 2131593484;

    public static int item_cloud_commodities_category = 2131593485;

    public static int item_cloud_list_category = 2131593486;

    public static int item_paid_cloud_order = 2131593487;

    public static int item_space = 2131593488;

    public static int item_switch = 2131593489;

    public static int item_title = 2131593490;

    public static int item_unpaid_cloud_order = 2131593491;

    private layout() {}
  }

  public static final class string {
    public static int Confirm = 2131986688;

    public static int cancel = 2131986689;

    public static int device_confirm_remove = 2131986690;

    public static int device_confirm_removeshare = 2131986691;

    public static int fail = 2131986692;

    public static int firmware_has_upgrade_title = 2131986693;

    public static int firmware_no_update_title = 2131986694;

    public static int firmware_upgrade_now = 2131986695;

    public static int ipc_basic_feature_list = 2131986696;

    public static int ipc_cloudstorage_annually = 2131986697;

    public static int ipc_cloudstorage_buy_confirm = 2131986698;

    public static int ipc_cloudstorage_buy_method = 2131986699;

    public static int ipc_cloudstorage_monthly = 2131986700;

    public static int ipc_cloudstorage_orderlist_title = 2131986701;

    public static int ipc_cloudstorage_status_cam = 2131986702;

    public static int ipc_cloudstorage_status_expire = 2131986703;

    public static int ipc_cloudstorage_status_off = 2131986704;

    public static int ipc_cloudstorage_status_on = 2131986705;

    public static int ipc_cloudstorage_status_plan = 2131986706;

    public static int ipc_cloudstorage_title = 2131986707;

    public static int ipc_electric_percentage = 2131986708;

    public static int ipc_electric_title = 2131986709;

    public static int ipc_motion_settings = 2131986710;

    public static int ipc_panel_monitor_awake = 2131986711;

    public static int ipc_panel_netstatus_signal = 2131986712;

    public static int ipc_playback_no_records_today = 2131986713;

    public static int ipc_sdcard_settings = 2131986714;

    public static int ipc_sound_detect_settings = 2131986715;

    public static int loading = 2131986716;

    public static int menu_title_echo = 2131986717;

    public static int network_time_out = 2131986718;

    public static int pps_no_sdcard = 2131995170;

    public static int new_version_title = 2131986719;

    public static int point_out = 2131986720;

    public static int pps_flashback_failed = 2131986721;

    public static int pps_flashback_used = 2131986722;

    public static int pps_format_succeed = 2131986723;

    public static int pps_formate_sd = 2131986724;

    public static int pps_hd = 2131986725;

    public static int pps_not_recording = 2131986726;

    public static int pps_not_storage = 2131986727;

    public static int pps_open_recording = 2131986728;

    public static int pps_open_storage = 2131986729;

    public static int pps_owner = 2131986730;

    public static int pps_photo_saved = 2131986731;

    public static int pps_record_notfound = 2131986732;

    public static int pps_standard = 2131986733;

    public static int pps_video_saved = 2131986734;

    public static int pps_video_shift_tip = 2131986735;

    public static int rename = 2131986736;

    public static int success = 2131986737;

    public static int title_device_offline = 2131986738;

    public static int ty_device_id = 2131986739;

    public static int ty_equipment_information = 2131986740;

    public static int ty_ip_addr = 2131986741;

    public static int ty_modify_device_name_length_limit = 2131986742;

    public static int ty_network_error = 2131986743;

    private string() {}
  }

  /** The full-screen bars' slides, the older panel's (com.tuya.smart.camera.R.anim). */
  public static final class anim {
    public static int c_push_up_in = 0x7f015a00;
    public static int c_push_down_in = 0x7f015a01;
    public static int c_push_down_out = 0x7f015a02;
    public static int c_push_up_out = 0x7f015a03;

    private anim() {}
  }

  public static final class menu {
    public static int toobar_cloud_order_white = 0x7f0e5a01;

    /** The settings button, the older panel's (com.tuya.smart.camera.R.menu.camera_menu_toolbar). */
    public static int toolbar_camera = 0x7f0e5a00;

    private menu() {}
  }

  public static final class style {
    public static int Theme_BottomDialog = 2132059648;
  }
}
