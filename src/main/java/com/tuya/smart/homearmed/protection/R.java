package com.tuya.smart.homearmed.protection;

public final class R {
  private R() {}

  public static final class a {
    public static int color_8A8E91 = 2131134208;

    public static int ty_theme_color_m1 = 2131134223;

    private a() {}
  }

  public static final class c {
    public static int blank_page_add_device_tv = 2131396352;

    public static int mModeDeviceListRv = 2131396362;

    public static int mode_setting_away_delay_rl = 2131396375;

    public static int mode_setting_away_rl = 2131396376;

    public static int mode_setting_home_delay_rl = 2131396378;

    public static int mode_setting_home_rl = 2131396379;

    private c() {}
  }

  public static final class color {
    public static int color_8A8E91 = 2131134208;

    public static int color_F8443B = 2131134209;

    public static int color_FC7A6D = 2131134210;

    public static int color_alarm = 2131134211;

    public static int color_alarm_half = 2131134212;

    public static int color_away = 2131134213;

    public static int color_away_half = 2131134214;

    public static int color_blue = 2131134215;

    public static int color_stay = 2131134216;

    public static int color_stay_half = 2131134217;

    public static int ty_theme_color_b3 = 2131134218;

    public static int ty_theme_color_b3_n3 = 2131134219;

    public static int ty_theme_color_b4_n1 = 2131134220;

    public static int ty_theme_color_b4_n3 = 2131134221;

    public static int ty_theme_color_b4_n4 = 2131134222;

    public static int ty_theme_color_m1 = 2131134223;

    private color() {}
  }

  public static final class d {
    public static int protection_activity_armed_mode_device_list = 2131592964;

    public static int protection_activity_armed_security_modes = 2131592966;

    public static int protection_layout_blank_page = 2131592969;

    private d() {}
  }

  public static final class dimen {
    public static int dp_72 = 2131199744;

    private dimen() {}
  }

  public static final class drawable {
    public static int protection_delete_red_frame = 2131265280;

    public static int protection_drag_selector_white = 2131265281;

    public static int protection_ic_device_checked = 2131251247;

    public static int protection_ic_device_unchecked = 2131251248;

    public static int protection_ic_alarm_cancel_mute = 2131265282;

    public static int protection_ic_alarm_mute = 2131265283;

    public static int protection_ic_disarmed_selected = 2131265284;

    public static int protection_ic_leave_normal = 2131265285;

    public static int protection_ic_leave_selected = 2131265286;

    public static int protection_ic_red_alarm = 2131265287;

    public static int protection_ic_stay_selected = 2131265288;

    public static int protection_ic_white_down_arrow = 2131265289;

    public static int protection_ic_white_up_arrow = 2131265290;

    public static int protection_small_disarmed_normal = 2131265291;

    public static int protection_small_leave_normal = 2131265292;

    public static int protection_small_stay_normal = 2131265293;

    private drawable() {}
  }

  public static final class f {
    public static int home_security_mode_away = 2131986178;

    public static int home_security_mode_stay = 2131986180;

    public static int home_security_security_modes = 2131986181;

    public static int hs_mode_setting_device_tips = 2131986189;

    public static int hs_notice_when_armed_changing_confirm = 2131986190;

    public static int hs_notice_when_armed_changing_desc = 2131986191;

    public static int hs_notice_when_armed_changing_title = 2131986192;

    public static int hs_security_modes = 2131986195;

    public static int ty_cancel = 2131986201;

    private f() {}
  }

  public static final class id {
    public static int blank_page_add_device_tv = 2131396352;

    public static int emergency_add_contact_tv = 2131396353;

    public static int emergency_order_recycler_view = 2131382279;

    public static int mAddAccountNameEt = 2131382280;

    public static int mAddAreaCodeTv = 2131382281;

    public static int mAddFirstNameEt = 2131382282;

    public static int mAddLastNameEt = 2131382283;

    public static int mAlarmBottomCl = 2131382275;

    public static int mAlarmCallEmergencyTv = 2131396354;

    public static int mAlarmCameraFragment = 2131396355;

    public static int mAlarmDisAlarmTv = 2131396356;

    public static int mAlarmExtendIv = 2131382276;

    public static int mAlarmExtendRl = 2131396357;

    public static int mAlarmHeaderCl = 2131382277;

    public static int mAlarmMsgRv = 2131382278;

    public static int mAlarmMuteIv = 2131396358;

    public static int mAlarmTitleRl = 2131396359;

    public static int mArmedModeContactsRv = 2131382273;

    public static int mByPassCancelTv = 2131396360;

    public static int mByPassConfirmTv = 2131396361;

    public static int mByPassDeviceRv = 2131382274;

    public static int mModeDeviceListRv = 2131396362;

    public static int mProtectionArmedFrame = 2131382300;

    public static int contentLayout = 2131382301;

    public static int mAlarmRippleBg = 2131382302;

    public static int mProtectionCenterCp = 2131396363;

    public static int mProtectionCenterIv = 2131396364;

    public static int mProtectionCenterRp = 2131396365;

    public static int mProtectionCenterTv = 2131396366;

    public static int mProtectionCountDownTv = 2131396367;

    public static int mProtectionLeftIv = 2131396368;

    public static int mProtectionLeftTv = 2131396369;

    public static int mProtectionRightIv = 2131396370;

    public static int mProtectionRightTv = 2131396371;

    public static int mode_setting_alarm_delay_tv = 2131396372;

    public static int mode_setting_alarm_rl = 2131396373;

    public static int mode_setting_armed_delay_tv = 2131396374;

    public static int mode_setting_away_delay_rl = 2131396375;

    public static int mode_setting_away_rl = 2131396376;

    public static int mode_setting_disarmed_rl = 2131396377;

    public static int mode_setting_home_delay_rl = 2131396378;

    public static int mode_setting_home_rl = 2131396379;

    public static int protection_emergency_delete_iv = 2131396380;

    public static int protection_mode_device_check_iv = 2131382298;

    public static int protection_mode_device_name_tv = 2131382297;

    public static int protection_mode_device_row = 2131382299;

    public static int protection_emergency_drag_iv = 2131382296;

    public static int protection_emergency_name_tv = 2131382294;

    public static int protection_emergency_phone_tv = 2131382295;

    public static int protection_emergency_root_rl = 2131396381;

    public static int security_manage_emergency_iv = 2131396382;

    public static int security_manage_mode_rl = 2131396383;

    public static int select_cancle_tv = 2131396384;

    public static int select_certain_tv = 2131396385;

    public static int select_loop_view = 2131396386;

    private id() {}
  }

  public static final class layout {
    public static int protection_activity_armed_device_bypass = 2131592960;

    public static int protection_activity_armed_emergency_add = 2131592961;

    public static int protection_activity_armed_emergency_order = 2131592962;

    public static int protection_activity_armed_mode_delay = 2131592963;

    public static int protection_activity_armed_mode_device_list = 2131592964;

    public static int protection_activity_armed_mode_settings = 2131592965;

    public static int protection_activity_armed_security_modes = 2131592966;

    public static int protection_activity_armed_sos_alarm = 2131592967;

    public static int protection_layout_armed_frame = 2131592968;

    public static int protection_layout_blank_page = 2131592969;

    public static int protection_layout_emergency_contacts_footer = 2131592970;

    public static int protection_layout_emergency_contacts_header = 2131592971;

    public static int protection_layout_select_delaydate = 2131592972;

    public static int protection_item_emergency_contact = 2131578884;

    public static int protection_item_mode_device = 2131578885;

    public static int protection_activity_gateway = 2131578886;

    private layout() {}
  }

  public static final class mipmap {
    public static int protection_ic_bg_drag_white = 2131709952;

    private mipmap() {}
  }

  public static final class string {
    public static int home_security_emergent_connect = 2131986176;

    public static int home_security_enter_phone = 2131986177;

    public static int home_security_mode_away = 2131986178;

    public static int home_security_mode_disarmed = 2131986179;

    public static int home_security_mode_stay = 2131986180;

    public static int home_security_security_modes = 2131986181;

    public static int home_security_tab_arm = 2131986182;

    public static int hs_armed_disarm = 2131986183;

    public static int hs_armed_leaving = 2131986184;

    public static int hs_armed_stay = 2131986185;

    public static int hs_cancel_alarm = 2131986186;

    public static int hs_device_abnormal = 2131986187;

    public static int hs_device_offline = 2131986188;

    public static int hs_mode_setting_device_tips = 2131986189;

    public static int hs_notice_when_armed_changing_confirm = 2131986190;

    public static int hs_notice_when_armed_changing_desc = 2131986191;

    public static int hs_notice_when_armed_changing_title = 2131986192;

    public static int hs_security_enter_first_name = 2131986193;

    public static int hs_security_enter_last_name = 2131986194;

    public static int hs_security_modes = 2131986195;

    public static int hs_settings = 2131986196;

    public static int hs_sos_alarm_tips = 2131986197;

    public static int hs_sos_mute = 2131986198;

    public static int hs_sos_mute_close = 2131986199;

    public static int hs_sos_mute_open = 2131986200;

    public static int ty_cancel = 2131986201;

    public static int ty_confirm = 2131986202;

    public static int ty_delete = 2131986203;

    public static int ty_phone_num_error = 2131986204;

    private string() {}
  }
}
