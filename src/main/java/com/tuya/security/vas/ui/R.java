package com.tuya.security.vas.ui;

public final class R {
  private R() {}

  public static final class color {
    public static int theme_color_accent = 2131151360;

    public static int theme_color_accent_txt = 2131151361;

    public static int theme_color_btn = 2131151362;

    public static int theme_page_background = 2131151363;

    public static int theme_page_btn = 2131151364;

    public static int theme_page_title = 2131151365;

    public static int theme_toolbar_title = 2131151366;

    public static int white = 2131151367;

    private color() {}
  }

  public static final class dimen {
    public static int dp_10 = 2131216896;

    private dimen() {}
  }

  public static final class drawable {
    public static int vas_ic_back = 2131282432;

    public static int vas_setting_shape_icv_et_bg_normal = 2131282433;

    public static int vas_setting_video_bind_camera_openable_bg = 2131282434;

    public static int vas_setting_video_bind_camera_opened_bg = 2131282435;

    private drawable() {}
  }

  public static final class id {
    public static int item_container = 2131413504;

    public static int iv_back = 2131413505;

    public static int load_state_content = 2131413506;

    public static int message_detail_footer = 2131413507;

    public static int message_detail_images = 2131413508;

    public static int message_detail_quote = 2131413509;

    public static int message_detail_title = 2131413510;

    public static int message_header = 2131413511;

    public static int message_header_icon = 2131413512;

    public static int protection_top_blue = 2131413513;

    public static int rv_bind_video = 2131413514;

    public static int title_container = 2131413515;

    public static int tool_bar = 2131413516;

    public static int toolbar_left_iv = 2131414017;

    public static int tv_camera_name = 2131384337;

    public static int tv_camera_open = 2131413518;

    public static int tv_camera_room = 2131384338;

    public static int tv_empty = 2131413519;

    public static int vp_cloud_detail = 2131413520;

    private id() {}
  }

  public static final class layout {
    public static int vas_service_message_activity_message_detail = 2131610112;

    public static int vas_service_message_view_detail_divider = 2131610113;

    public static int vas_service_message_view_detail_footer = 2131610114;

    public static int vas_service_message_view_detail_images = 2131610115;

    public static int vas_service_message_view_detail_prop_key = 2131610116;

    public static int vas_service_message_view_detail_prop_value = 2131610117;

    public static int vas_service_message_view_detail_props = 2131610118;

    public static int vas_service_message_view_detail_quote = 2131610119;

    public static int vas_service_message_view_detail_title = 2131610120;

    public static int vas_setting_activity_video_cloud_bind = 2131610121;

    public static int vas_setting_item_video_cloud_bind_header = 2131610122;

    public static int vas_setting_item_video_cloud_bind_camera = 2131580930;

    private layout() {}
  }

  public static final class string {
    public static int hs_location_trade = 2132003328;

    public static int hs_message_address = 2132003329;

    public static int hs_message_area = 2132003330;

    public static int hs_message_area_unit = 2132003331;

    public static int hs_message_contacts = 2132003332;

    public static int hs_message_dispatcher_info = 2132003333;

    public static int hs_message_floor = 2132003334;

    public static int hs_message_floor_unit = 2132003335;

    public static int hs_message_receiver_info = 2132003336;

    public static int hs_service_message_detail = 2132003337;

    public static int hs_vedio_cloud_storage_camera_has_service = 2132003338;

    public static int hs_vedio_cloud_storage_cancel = 2132003339;

    public static int hs_vedio_cloud_storage_close_service = 2132003340;

    public static int ty_countdown_second = 2132003341;

    public static int vas_setting_video_bind_camera_open = 2131974160;

    public static int vas_setting_video_bind_camera_opened = 2131974161;

    private string() {}
  }
}
