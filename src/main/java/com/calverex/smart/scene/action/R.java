package com.calverex.smart.scene.action;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int cb_linkage = 2131383808;

    public static int img_sdv_icon = 2131383809;

    public static int tv_linkage_hint = 2131383810;

    public static int tv_linkage_name = 2131383811;
  }

  public static final class layout {
    private layout() {}

    public static int choose_linkage_item = 2131580416;
  }
}
