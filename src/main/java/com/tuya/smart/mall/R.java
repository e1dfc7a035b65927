package com.tuya.smart.mall;

public final class R {
  private R() {}

  public static final class attr {
    public static int navbar_font_color = 2130998784;

    private attr() {}
  }

  public static final class color {
    public static int color_primary = 2131150336;

    public static int white = 2131150337;

    private color() {}
  }

  public static final class drawable {
    public static int syteno_close = 2131281408;

    public static int syteno_close_white = 2131281409;

    private drawable() {}
  }

  public static final class id {
    public static int mall_webview = 2131412480;

    public static int menu_share = 2131412481;

    public static int swipe_container = 2131412482;

    private id() {}
  }

  public static final class layout {
    public static int mall_activity_mall = 2131609088;

    private layout() {}
  }

  public static final class menu {
    public static int mall_menu_share = 2131654144;

    private menu() {}
  }

  public static final class string {
    public static int app_name = 2132002304;

    public static int mall_common_title = 2132002305;

    public static int mall_home_page_title = 2132002306;

    public static int mall_link = 2132002307;

    public static int mall_user_center_title = 2132002308;

    public static int qqAppKey = 2132002309;

    public static int share_cancel = 2132002310;

    public static int share_success = 2132002311;

    public static int wbAppKey = 2132002312;

    public static int wxAppKey = 2132002313;

    public static int youzan_client_id = 2132002314;

    public static int youzan_kdt_id = 2132002315;

    private string() {}
  }
}
