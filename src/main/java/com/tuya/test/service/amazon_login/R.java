package com.tuya.test.service.amazon_login;

public final class R {
  private R() {}

  public static final class drawable {
    public static int alexa_back_button = 2131289088;

    public static int alexa_back_button_dark = 2131289089;

    private drawable() {}
  }
}
