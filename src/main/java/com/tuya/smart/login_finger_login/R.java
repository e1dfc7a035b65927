package com.tuya.smart.login_finger_login;

public final class R {
  private R() {}

  public static final class drawable {
    public static int personal_user_icon_default = 2131287552;

    private drawable() {}
  }

  public static final class id {
    public static int iv_finger_print = 2131418624;

    public static int iv_head = 2131418625;

    public static int tv_change_login = 2131418626;

    public static int tv_finger_print = 2131418627;

    public static int tv_name = 2131418628;

    private id() {}
  }

  public static final class layout {
    public static int login_activity_finger_print = 2131615232;

    private layout() {}
  }

  public static final class string {
    public static int ty_biometric_login_domain_changed = 2132008448;

    public static int ty_login_finger_attention_button_text = 2132008449;

    public static int ty_login_finger_login_finger_info_invalid = 2132008450;

    public static int ty_login_finger_login_title = 2132008451;

    private string() {}
  }
}
