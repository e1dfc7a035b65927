package com.calverex.reactnative.utils;

public final class R {

  private R() {}

  public static final class string {
    public static int stringResource1 = 2131953656;
    public static int stringResource2 = 2131957553;
    public static int stringResource3 = 2131959295;
    public static int stringResource4 = 2131960182;

    private string() {}
  }

  public static final class style {

    private style() {}
  }
}
