package com.calverex.smart.android.tangram;

public final class R {
  private R() {}

  public static final class string {
    public static int tangram_namespace = 2132006656;

    private string() {}
  }
}
