package com.tuya.smart.sceneui;

public final class R {
  private R() {}

  public static final class id {
    public static int rl_empty = 2131419904;

    public static int swipe_layout_container = 2131419905;

    public static int tv_add_scene = 2131419906;

    public static int tv_no_scene = 2131419907;

    private id() {}
  }

  public static final class layout {
    public static int scene_fragment_manual_smart = 2131616512;

    public static int scene_scene_list = 2131616513;

    private layout() {}
  }

  public static final class string {
    public static int ty_add_auto_button = 2132009728;

    public static int ty_add_scene_button = 2132009729;

    public static int ty_auto_empty_tip = 2132009730;

    public static int ty_contact_manager = 2132009731;

    public static int ty_member_not_operate = 2132009732;

    public static int ty_scene_empty_tip = 2132009733;

    private string() {}
  }
}
