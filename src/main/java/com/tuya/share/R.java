package com.tuya.share;

public final class R {
  private R() {}

  public static final class id {
    public static int btnCancel = 2131392000;

    public static int btnQQ = 2131392001;

    public static int btnWeibo = 2131392002;

    public static int btnWeixin = 2131392003;

    public static int btnWeixinTimeline = 2131392004;

    public static int container = 2131392005;

    public static int separate = 2131392006;

    private id() {}
  }

  public static final class layout {
    public static int dialog_share = 2131588608;

    private layout() {}
  }
}
