package com.tuya.smart.scene.ui.lighting;

public final class R {
  private R() {}

  public static final class drawable {
    public static int light_ic_smart_topbar_add = 2131283456;

    public static int light_scene_bg_guide = 2131283457;

    public static int light_scene_bg_guide_dark = 2131283458;

    public static int light_scene_bg_mini_title = 2131283459;

    public static int light_scene_bg_mini_title_dark = 2131283460;

    public static int light_scene_tab_normal = 2131283461;

    public static int light_scene_tab_selected = 2131283462;

    public static int personal_user_icon_default = 2131283463;

    private drawable() {}
  }
}
