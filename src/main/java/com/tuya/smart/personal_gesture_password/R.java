package com.tuya.smart.personal_gesture_password;

public final class R {
  private R() {}

  public static final class drawable {
    public static int personal_user_icon_default = 2131287808;

    private drawable() {}
  }
}
