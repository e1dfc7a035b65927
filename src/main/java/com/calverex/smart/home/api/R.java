package com.calverex.smart.home.api;

public final class R {
  private R() {}

  public static final class color {
    public static int ty_theme_color_b3_n2 = 2131124736;
    public static int ty_theme_color_b3_n3 = 2131124737;

    private color() {}
  }

  public static final class id {
    public static int iv_menu_energy = 2131387962;
    public static int iv_menu_ipc = 2131387964;
    public static int iv_menu_second = 2131387968;
    public static int iv_menu_security = 2131387969;

    private id() {}
  }

  public static final class string {
    public static int thing_home_default_home_name = 0x7f131bb1;

    private string() {}
  }
}
