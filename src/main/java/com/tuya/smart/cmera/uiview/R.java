package com.tuya.smart.cmera.uiview;

public final class R {
  private R() {}

  public static final class color {
    public static int blue_158 = 2131134976;

    public static int camera_tab_bg2 = 2131134977;

    public static int text_colorA2 = 2131134978;

    public static int white = 2131134979;

    private color() {}
  }

  public static final class drawable {
    public static int camera_arrow_more = 2131266048;

    public static int camera_dicator = 2131266049;

    public static int camera_record_video = 2131266050;

    public static int camera_recording = 2131266051;

    public static int camera_set_thrid_support_alex = 2131266052;

    public static int camera_set_thrid_support_google = 2131266053;

    public static int camera_set_thrid_support_ifttt = 2131266054;

    public static int camera_snapshot = 2131266055;

    private drawable() {}
  }

  public static final class id {
    public static int camera_full_clarity = 2131397120;

    public static int camera_full_mute = 2131397121;

    public static int camera_full_record_btn = 2131397122;

    public static int camera_full_snapshot_btn = 2131397123;

    public static int camera_full_talk_btn = 2131397124;

    public static int camera_full_talking_btn = 2131397125;

    public static int camera_iv_fullscreen = 2131397126;

    public static int camera_iv_mute = 2131397127;

    public static int camera_iv_record = 2131397128;

    public static int camera_iv_snapshot = 2131397129;

    public static int camera_iv_speaker = 2131397130;

    public static int camera_ring_volume_seekBar = 2131397131;

    public static int camera_tab_iv_icon = 2131397132;

    public static int camera_tab_more = 2131397133;

    public static int camera_tab_mute = 2131397134;

    public static int camera_tab_record = 2131397135;

    public static int camera_tab_snapshot = 2131397136;

    public static int camera_tab_speak = 2131397137;

    public static int grid_layout = 2131397138;

    public static int item_list_tip = 2131397139;

    public static int iv_checked = 2131397140;

    public static int iv_cloud_play = 2131397141;

    public static int iv_cloud_record = 2131397142;

    public static int iv_cloud_snapshot = 2131397143;

    public static int menu_list_sub_title = 2131397144;

    public static int menu_list_title = 2131397145;

    public static int menu_tv_status = 2131397146;

    public static int operate_btn = 2131397147;

    public static int progressBar = 2131397148;

    public static int progressBar1 = 2131397149;

    public static int sb_switch = 2131397150;

    public static int tv_error = 2131397151;

    public static int tv_loading = 2131397152;

    public static int tv_loading_err = 2131397153;

    public static int tv_wake_up = 2131397154;

    private id() {}
  }

  public static final class layout {
    public static int camera_newui_error_layout = 2131593728;

    public static int camera_newui_full_operate_btn = 2131593729;

    public static int camera_newui_full_talk_btn = 2131593730;

    public static int camera_newui_item_center_tab_view = 2131593731;

    public static int camera_newui_item_tab_view = 2131593732;

    public static int camera_newui_loading_layout = 2131593733;

    public static int camera_newui_preview_tablayout = 2131593734;

    public static int camera_newui_recycle_item_btn_update = 2131593735;

    public static int camera_newui_recycle_item_button = 2131593736;

    public static int camera_newui_recycle_item_checkable = 2131593737;

    public static int camera_newui_recycle_item_checkable_clickable = 2131593738;

    public static int camera_newui_recycle_item_clickable_title_and_tip = 2131593739;

    public static int camera_newui_recycle_item_grid_item_layout = 2131593740;

    public static int camera_newui_recycle_item_message_clickable = 2131593741;

    public static int camera_newui_recycle_item_seek_bar = 2131593742;

    public static int camera_newui_recycle_item_space = 2131593743;

    public static int camera_newui_recycle_item_switch = 2131593744;

    public static int camera_newui_recycle_item_switch_sub_title = 2131593745;

    public static int camera_newui_recycle_item_text = 2131593746;

    public static int camera_newui_recycle_item_title = 2131593747;

    public static int camera_newui_recycle_item_updating_btn = 2131593748;

    public static int camera_newui_wake_up_layout = 2131593749;

    public static int camera_newuilayout_iamgeview = 2131593750;

    public static int camera_newuilayout_loading = 2131593751;

    public static int toobar_newui_layout = 2131593752;

    public static int video_cloud_newui_controller_layout = 2131593753;

    public static int video_live_newui_controller_layout = 2131593754;

    public static int video_playback_newui_controller_layout = 2131593755;

    private layout() {}
  }

  public static final class style {
    public static int baseDialog = 2131601476;

    public static int default_anim = 2131601633;

    private style() {}
  }

  public static final class styleable {
    public static int[] LoadingItemView = {2131011633, 2131011634, 2131011635};

    public static int LoadingItemView_LVImage = 0;

    public static int LoadingItemView_LVloading = 1;

    public static int LoadingItemView_LVtext = 2;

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
