package com.tuya.smart.scene.condition;

public final class R {
  private R() {}

  public static final class color {
    public static int ty_theme_color_b2 = 2131157504;

    public static int ty_theme_color_m1 = 2131157505;

    private color() {}
  }

  public static final class drawable {
    public static int scene_ic_place_search = 2131288576;

    private drawable() {}
  }

  public static final class string {
    public static int location_permission = 2132009472;

    public static int scene_relocate = 2132009473;

    public static int ty_smart_city = 2132009474;

    public static int ty_smart_positioning_selectcity = 2132009475;

    private string() {}
  }
}
