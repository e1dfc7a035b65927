package com.tuya.smart.scene.lighting;

public final class R {
  private R() {}

  public static final class drawable {
    public static int dev_icon_bg_dark = 2131280128;

    public static int dev_icon_bg_light = 2131280129;

    public static int light_scene_device_item_rgb_bg = 2131280130;

    public static int light_scene_icon_back_dark = 2131280131;

    public static int light_scene_panel_bg_shadow_dark = 2131280132;

    public static int scene_item_room_bg_12 = 2131280133;

    public static int scene_lighting_circle = 2131280134;

    public static int scene_lighting_circle_selector = 2131280135;

    public static int scene_lighting_device_circle_off = 2131280136;

    public static int scene_lighting_device_circle_on = 2131280137;

    public static int scene_lighting_lamp_item_on = 2131280138;

    public static int scene_lighting_sort_item_close = 2131280139;

    public static int scene_lighting_sort_item_open = 2131280140;

    public static int scene_lighting_step_finished = 2131280141;

    public static int ty_light_scene_checkbox_gray = 2131280142;

    private drawable() {}
  }
}
