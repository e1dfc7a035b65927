package com.tuya.samrt.scene.condition;

public final class R {
  private R() {}

  public static final class string {
    public static int next = 2132005888;

    public static int timer = 2132005889;

    private string() {}
  }
}
