package com.calverex.smart.space.api;

public final class R {
  private R() {}

  public static final class color {
    private color() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }
}
