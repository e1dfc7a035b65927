package com.tuya.smart.gzlminiapp.core;

public final class R {
  private R() {}

  public static final class drawable {
    public static int asset_anim_loading = 2131283200;

    public static int asset_anim_loading_dark = 2131283201;

    public static int gzl_empty = 2131283202;

    public static int gzl_exception = 2131283203;

    public static int ic_gzl_more = 2131283204;

    private drawable() {}
  }

  public static final class id {
    public static int gzl_capsule_view = 2131414272;

    public static int image_mini_logo = 2131414273;

    public static int layoutContainer = 2131414274;

    public static int loading_title = 2131414275;

    public static int progress_bar_mini = 2131414276;

    private id() {}
  }

  public static final class layout {
    public static int activity_gzl_loading = 2131610880;

    private layout() {}
  }
}
