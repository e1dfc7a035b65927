package com.tuya.smart.homepage.view.base;

public final class R {
  private R() {}

  public static final class id {
    public static int iv_share = 2131414784;

    public static int tv_add_device = 2131414785;

    private id() {}
  }

  public static final class layout {
    public static int homepage_item_empty = 2131611392;

    public static int homepage_item_share = 2131611393;

    private layout() {}
  }
}
