package com.calverex.smart.plugin.tunihomedatamanager;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static int string_7f130082 = 2131951746;

    public static int string_7f130199 = 2131952025;

    public static int string_7f13019a = 2131952026;

    public static int string_7f130440 = 2131952704;

    public static int string_7f130828 = 2131953704;

    public static int string_7f130950 = 2131954000;

    // The short names that the plug-in reads, in the order of their ids.
    public static int a = 2131951746;

    public static int b = 2131952025;

    public static int c = 2131952026;

    public static int d = 2131952704;

    public static int e = 2131953704;

    public static int f = 2131954000;
  }
}
