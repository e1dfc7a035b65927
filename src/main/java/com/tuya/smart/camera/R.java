package com.tuya.smart.camera;

public final class R {
  private R() {}

  public static final class anim {
    public static int camera_c_push_up_in = 0x7f015a00;

    public static int camera_loading_anim = 2130814982;

    public static int camera_push_down_in = 0x7f015a01;

    public static int camera_push_down_out = 0x7f015a02;

    public static int camera_push_up_out = 0x7f015a03;

    private anim() {}
  }

  public static final class color {
    public static int black = 2131134464;

    public static int black_0a = 2131134465;

    public static int blue_158 = 2131134466;

    public static int text_colorA2 = 2131134467;

    public static int white = 2131134468;

    public static int whiteThree = 2131134469;

    private color() {}
  }

  public static final class drawable {
    public static int arrow_more = 2131265536;

    public static int camera_battery_1 = 2131265537;

    public static int camera_battery_2 = 2131265538;

    public static int camera_battery_3 = 2131265539;

    public static int camera_bulb_switch_btn = 2131265540;

    public static int camera_icon_calender_selector = 2131265541;

    public static int camera_icon_cloud_selector = 2131265542;

    public static int camera_icon_mic_selector = 2131265543;

    public static int camera_icon_motion_selector = 2131265544;

    public static int camera_icon_photo_selector = 2131265545;

    public static int camera_icon_playback_selector = 2131265546;

    public static int camera_icon_ptz_selector = 2131265547;

    public static int camera_icon_record_selector = 2131265548;

    public static int camera_playback_divider_item_decoration = 2131265549;

    public static int camera_playback_type_custom = 2131265550;

    public static int camera_playback_type_doorbell = 2131265551;

    public static int camera_playback_type_move = 2131265552;

    public static int camera_record_point = 2131265553;

    public static int camera_shape_vedio_quality = 2131265554;

    public static int camera_shape_wirlesswake = 2131265555;

    public static int tysmart_back_white = 2131265556;

    private drawable() {}
  }

  public static final class id {
    public static int action_bar_layout = 2131396608;

    public static int btn_do_match_ring = 2131396609;

    public static int camera_ring_volume_seekBar = 2131396610;

    public static int camera_screen_operate_layout = 2131396611;

    public static int camera_tutk_video_view = 2131396612;

    public static int contorller_panel = 2131396613;

    public static int dialog_action_sheet = 2131396614;

    public static int dialog_action_sheet_cancel = 2131396615;

    public static int dtv_month = 2131396616;

    public static int dtv_no_data = 2131396617;

    public static int dtv_ring_not_exist = 2131396618;

    public static int hss_time = 2131396619;

    public static int img_speaker_active = 2131396620;

    public static int img_speaker_cancel = 2131396621;

    public static int iv_camera_back = 2131396622;

    public static int iv_camera_big_selector = 2131396623;

    public static int iv_camera_doorbell_charging = 2131396624;

    public static int iv_camera_mute_playback_screen = 2131396625;

    public static int iv_camera_mute_preview_screen = 2131396626;

    public static int iv_camera_play_screen = 2131396627;

    public static int iv_camera_play_selector = 2131396628;

    public static int iv_camera_speak_screen = 2131396629;

    public static int iv_checked = 2131396630;

    public static int iv_error = 2131396631;

    public static int iv_full_screen = 2131396632;

    public static int iv_loading = 2131396633;

    public static int iv_mute = 2131396634;

    public static int iv_panel_func = 2131396635;

    public static int iv_playback_full_screen = 2131396636;

    public static int iv_timer_type = 2131396637;

    public static int iv_toco_mute = 2131396638;

    public static int iv_toco_playback_mute = 2131396639;

    public static int ll_loading = 2131396640;

    public static int ll_playback_operate = 2131396641;

    public static int ll_record = 2131396642;

    public static int lv_video_loading = 2131396643;

    public static int media_layout = 2131396644;

    public static int menu_list_divider_end = 2131396645;

    public static int menu_list_divider_mid = 2131396646;

    public static int menu_list_divider_start = 2131396647;

    public static int menu_list_sub_title = 2131396648;

    public static int menu_list_title = 2131396649;

    public static int menu_tv_status = 2131396650;

    public static int previewView = 2131396651;

    public static int progressBar1 = 2131396652;

    public static int ptz_control = 2131396653;

    public static int ptz_title_layout = 2131396654;

    public static int rl_camera_controller_tool_bar = 2131396655;

    public static int rl_camera_full_operator = 2131396656;

    public static int rl_camera_full_top_bar = 2131396657;

    public static int rl_camera_panel = 2131396658;

    public static int rl_controller = 2131396659;

    public static int rl_error = 2131396660;

    public static int rl_operate_tool_panel = 2131396661;

    public static int rl_panel = 2131396662;

    public static int rl_playback = 2131396663;

    public static int rl_video_info = 2131396664;

    public static int rv_common_list = 2131396665;

    public static int rv_controller = 2131396666;

    public static int rv_rec_timer = 2131396667;

    public static int rv_ring = 2131396668;

    public static int rv_ruler_screen = 2131396669;

    public static int sb_switch = 2131396670;

    public static int tb_title_view = 2131396671;

    public static int tmv_video_view = 2131396672;

    public static int toco_video_view = 2131396673;

    public static int top_bar = 2131396674;

    public static int tv_doorbell_title = 2131396675;

    public static int tv_electric = 2131396676;

    public static int tv_error = 2131396677;

    public static int tv_humidity = 2131396678;

    public static int tv_loading = 2131396679;

    public static int tv_panel_func = 2131396680;

    public static int tv_quality = 2131396681;

    public static int tv_record_time = 2131396682;

    public static int tv_resolution = 2131396683;

    public static int tv_ruler_time = 2131396684;

    public static int tv_start_time = 2131396685;

    public static int tv_temperature = 2131396686;

    public static int tv_timer = 2131396687;

    public static int tv_timer_type = 2131396688;

    public static int tv_wifi_signal = 2131396689;

    private id() {}
  }

  public static final class integer {
    public static int change_device_name_limit = 0x7f0b5a00;

    private integer() {}
  }

  public static final class layout {
    public static int camera_activity_base_list = 2131593216;

    public static int camera_activity_door_bell_ring = 2131593217;

    public static int camera_activity_doorbel_panel = 2131593218;

    public static int camera_activity_doorbell_playback = 2131593219;

    public static int camera_activity_panel = 2131593220;

    public static int camera_activity_toco_doorbell_calling = 2131593221;

    public static int camera_activity_toco_panel = 2131593222;

    public static int camera_activity_toco_playback = 2131593223;

    public static int camera_dialog_ptz_control_big = 2131593224;

    public static int camera_layout_control_func_list = 2131593225;

    public static int camera_layout_control_panel_toco = 2131593226;

    public static int camera_layout_controller_tool_bar = 2131593227;

    public static int camera_layout_loading = 2131593228;

    public static int camera_layout_loading1 = 2131593229;

    public static int camera_layout_loading_imageview = 2131593230;

    public static int camera_layout_loading_loading = 2131593231;

    public static int camera_layout_operater_screen = 2131593232;

    public static int camera_layout_panel_tip = 2131593233;

    public static int camera_recycle_item_btn_update = 2131593234;

    public static int camera_recycle_item_button = 2131593235;

    public static int camera_recycle_item_checkable = 2131593236;

    public static int camera_recycle_item_checkable_clickable = 2131593237;

    public static int camera_recycle_item_control_panel = 2131593238;

    public static int camera_recycle_item_message_clickable = 2131593239;

    public static int camera_recycle_item_playback_timer_item = 2131593240;

    public static int camera_recycle_item_seek_bar = 2131593241;

    public static int camera_recycle_item_space = 2131593242;

    public static int camera_recycle_item_switch = 2131593243;

    public static int camera_recycle_item_text = 2131593244;

    public static int camera_recycle_item_title = 2131593245;

    public static int camera_recycle_item_updating_btn = 2131593246;

    public static int dialog_action_sheet = 2131593247;

    private layout() {}
  }

  public static final class menu {
    public static int camera_menu_toolbar = 0x7f0e5a00;

    private menu() {}
  }

  public static final class string {
    public static int Confirm = 2131986432;

    public static int activity_title_setting = 2131994640;

    public static int camera_video_cloud_blank_tab = 2131986433;

    public static int camera_video_cloud_warning = 2131986434;

    public static int cancel = 2131986435;

    public static int cancel_connect = 2131986436;

    public static int close = 2131986437;

    public static int device_confirm_remove = 2131986438;

    public static int device_confirm_removeshare = 2131986439;

    public static int device_name_is_null = 2131986440;

    public static int equipment_offline = 2131986441;

    public static int fail = 2131986442;

    public static int firmware_has_upgrade_title = 2131986443;

    public static int firmware_info = 2131986444;

    public static int firmware_no_update_title = 2131986445;

    public static int firmware_upgrade_now = 2131986446;

    public static int ipc_basic_batterylock = 2131986447;

    public static int ipc_basic_calibration = 2131986448;

    public static int ipc_basic_calibration_text = 2131986449;

    public static int ipc_basic_feature_list = 2131986450;

    public static int ipc_basic_hibernate = 2131986451;

    public static int ipc_basic_night_vision = 2131986452;

    public static int ipc_basic_night_vision_auto = 2131986453;

    public static int ipc_basic_osd_watermark = 2131986454;

    public static int ipc_basic_status_indicator = 2131986455;

    public static int ipc_basic_talkmode = 2131986456;

    public static int ipc_basic_talkmode_one = 2131986457;

    public static int ipc_basic_talkmode_two = 2131986458;

    public static int ipc_basic_talkmode_txt = 2131986459;

    public static int ipc_basic_wdr = 2131986460;

    public static int ipc_cloudstorage_entry = 2131986461;

    public static int ipc_cloudstorage_purchase = 2131986462;

    public static int ipc_cloudstorage_status_active = 2131986463;

    public static int ipc_cloudstorage_status_notactive = 2131986464;

    public static int ipc_cloudstorage_subscriptions_history = 2131986465;

    public static int ipc_cloudstorage_title = 2131986466;

    public static int ipc_doorbell_active = 2131986467;

    public static int ipc_doorbell_bell_1 = 2131986468;

    public static int ipc_doorbell_bell_2 = 2131986469;

    public static int ipc_doorbell_bell_3 = 2131986470;

    public static int ipc_doorbell_bell_4 = 2131986471;

    public static int ipc_doorbell_file_authority = 2131986472;

    public static int ipc_doorbell_pic_load_txt = 2131986473;

    public static int ipc_electric_percentage = 2131986474;

    public static int ipc_electric_title = 2131986475;

    public static int ipc_electric_low_power_tip = 2131994112;

    public static int ipc_electric_mode = 2131994113;

    public static int ipc_errmsg_overdate = 2131986476;

    public static int ipc_errmsg_record_play_failed = 2131986477;

    public static int ipc_errmsg_stream_connect = 2131986478;

    public static int ipc_errmsg_stream_connectfail = 2131986479;

    public static int ipc_firmware_check_update_txt = 2131986480;

    public static int ipc_firmware_current_version_txt = 2131986481;

    public static int ipc_firmware_has_upgrade_txt = 2131986482;

    public static int ipc_firmware_last_update_never = 2131986483;

    public static int ipc_firmware_last_update_time_txt = 2131986484;

    public static int ipc_firmware_new_version_txt = 2131986485;

    public static int ipc_firmware_update_log = 2131986486;

    public static int ipc_firmware_update_time_txt = 2131986487;

    public static int ipc_motion_mode_schedule_off = 2131986488;

    public static int ipc_motion_mode_schedule_offtext = 2131986489;

    public static int ipc_motion_mode_schedule_on = 2131986490;

    public static int ipc_motion_mode_schedule_ontext = 2131986491;

    public static int ipc_motion_open_time = 0x7f135401;

    public static int ipc_motion_sensitivity = 0x7f135400;

    public static int ipc_motion_settings = 2131986492;

    public static int ipc_motion_time_no_data = 0x7f135a00;

    public static int ipc_motion_time_order_wrong = 0x7f135a01;

    public static int ipc_motion_switch = 2131986493;

    public static int ipc_motion_time_interval = 2131986494;

    public static int ipc_motion_time_unit = 2131986495;

    public static int ipc_motion_time_unit_mins = 2131986496;

    public static int ipc_motion_tracking_settings = 2131986497;

    public static int ipc_panel_button_alarm = 2131986498;

    public static int ipc_panel_button_calendar = 2131986499;

    public static int ipc_panel_button_cstorage = 2131986500;

    public static int ipc_panel_button_direction = 2131986501;

    public static int ipc_panel_button_light = 2131986502;

    public static int ipc_panel_button_record = 2131986503;

    public static int ipc_panel_button_screenshot = 2131986504;

    public static int ipc_panel_button_speak = 2131986505;

    public static int ipc_panel_monitor_awake = 2131986506;

    public static int ipc_panel_netstatus_signal = 2131986507;

    public static int ipc_pir_switch = 2131986508;

    public static int ipc_playback_no_records_today = 2131986509;

    public static int ipc_record_time_txt = 2131986510;

    public static int ipc_record_type_motion_detected_txt = 2131986511;

    public static int ipc_record_type_video_txt = 2131986512;

    public static int ipc_restart_device = 2131986513;

    public static int ipc_restart_device_comfirm = 2131986514;

    public static int ipc_riqi = 2131986515;

    public static int ipc_sdcard_capacity = 2131986516;

    public static int ipc_sdcard_capacity_residue = 2131986517;

    public static int ipc_sdcard_capacity_total = 2131986518;

    public static int ipc_sdcard_capacity_used = 2131986519;

    public static int ipc_sdcard_format = 2131986520;

    public static int ipc_sdcard_record_mode_ctns = 2131986521;

    public static int ipc_sdcard_record_mode_event = 2131986522;

    public static int ipc_sdcard_record_mode_txt = 2131986523;

    public static int ipc_sdcard_record_switch = 2131986524;

    public static int ipc_sdcard_remove = 2131986525;

    public static int ipc_sdcard_settings = 2131986526;

    public static int ipc_sdcard_state_abnormal_tip = 2131986527;

    public static int ipc_setting_ring_remove = 2131986528;

    public static int ipc_settings_ring = 2131986529;

    public static int ipc_settings_ring_tune_select = 2131986530;

    public static int ipc_settings_status_high = 2131986531;

    public static int ipc_settings_status_low = 2131986532;

    public static int ipc_settings_status_mid = 2131986533;

    public static int ipc_settings_status_off = 2131986534;

    public static int ipc_settings_status_on = 2131986535;

    public static int ipc_settings_volume = 2131986536;

    public static int ipc_sound_detect_settings = 2131986537;

    public static int ipc_sound_detect_switch = 2131986538;

    public static int ipc_sound_sensitivity_high = 2131986539;

    public static int ipc_sound_sensitivity_low = 2131986540;

    public static int ipc_sound_sensitivity_select = 2131986541;

    public static int ipc_status_awake = 2131986542;

    public static int ipc_status_awake_failed = 2131986543;

    public static int ipc_status_nosdcard = 2131986544;

    public static int ipc_status_sdcard_format = 2131986545;

    public static int ipc_status_stream = 2131986546;

    public static int ipc_status_stream_failed = 2131986547;

    public static int ipc_video_end = 2131986548;

    public static int loading = 2131986549;

    public static int menu_title_echo = 2131986550;

    public static int menu_title_feedback = 0x7f137053;

    public static int menu_title_share = 2131986551;

    public static int new_version_title = 2131986552;

    public static int no_data = 2131986553;

    public static int open = 2131986554;

    public static int point_out = 2131986555;

    public static int pps_flashback = 2131986556;

    public static int pps_flashback_used = 2131986557;

    public static int pps_format_succeed = 2131986558;

    public static int pps_formate_sd = 2131986559;

    public static int pps_hd = 2131986560;

    public static int pps_not_recording = 2131986561;

    public static int pps_not_storage = 2131986562;

    public static int pps_open_recording = 2131986563;

    public static int pps_open_storage = 2131986564;

    public static int pps_photo_saved = 2131986565;

    public static int pps_preview = 2131986566;

    public static int pps_record_notfound = 2131986567;

    public static int pps_standard = 2131986568;

    public static int pps_video_saved = 2131986569;

    public static int pps_video_shift_tip = 2131986570;

    public static int rename = 2131986571;

    public static int success = 2131986572;

    public static int timer_am = 2131987765;

    public static int timer_pm = 2131987766;

    public static int ty_equipment_information = 2131986573;

    public static int ty_modify_device_name_length_limit = 2131986574;

    public static int ty_network_error = 2131986575;

    public static int ty_share_beshared = 2131986576;

    public static int ty_share_delete = 2131986577;

    public static int upgrade_success = 2131986578;

    private string() {}
  }

  public static final class style {
    public static int Theme_BottomDialog = 2132059648;

    private style() {}
  }

  public static final class styleable {
    public static int[] LoadingTextView = {0x7f045400, 0x7f045401};

    public static int LoadingTextView_LVImage = 0;

    public static int LoadingTextView_LVloading = 1;

    public static int[] TuyaSeekBar = {2131011694, 2131011695, 2131011696, 2131011697, 2131011698, 2131011699, 2131011700, 2131011701, 2131011702};

    public static int TuyaSeekBar_bglineClor = 0;

    public static int TuyaSeekBar_bglineHeight = 1;

    public static int TuyaSeekBar_pointColor = 2;

    public static int TuyaSeekBar_pointRadius = 3;

    public static int TuyaSeekBar_pointStrokeColor = 4;

    public static int TuyaSeekBar_progressLineColor = 5;

    public static int TuyaSeekBar_progressLineHeight = 6;

    public static int TuyaSeekBar_progressMax = 7;

    public static int TuyaSeekBar_progressMin = 8;

    private styleable() {}
  }
}
