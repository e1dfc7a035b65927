package com.tuya.familylist;

public final class R {
  private R() {}

  public static final class id {
    public static int iv_checked = 2131415808;

    public static int tv_status = 2131415809;

    public static int tv_title = 2131415810;

    private id() {}
  }

  public static final class layout {
    public static int homepage_recycle_item_family = 2131612416;

    private layout() {}
  }

  public static final class string {
    public static int home_wait_join = 2132005632;

    private string() {}
  }
}
