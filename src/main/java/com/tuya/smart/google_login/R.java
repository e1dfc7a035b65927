package com.tuya.smart.google_login;

public final class R {
  private R() {}

  public static final class string {
    public static int login_failed = 2132007936;

    private string() {}
  }
}
