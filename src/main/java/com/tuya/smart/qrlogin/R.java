package com.tuya.smart.qrlogin;

public final class R {
  private R() {}

  public static final class drawable {
    public static int login_qrlogin_sure_bg = 2131288064;

    private drawable() {}
  }
}
