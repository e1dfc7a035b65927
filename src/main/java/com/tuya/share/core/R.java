package com.tuya.share.core;

public final class R {
  private R() {}

  public static final class string {
    public static int share_download_error = 2131981824;

    public static int share_failed = 2131981825;

    public static int share_img_not_found = 2131981826;

    public static int share_network_error = 2131981827;

    public static int share_qq_uninstall = 2131981828;

    public static int share_resource_error = 2131981829;

    public static int share_wb_uninstall = 2131981830;

    public static int share_wx_uninstall = 2131981831;

    public static int share_wx_version_low_error = 2131981832;

    private string() {}
  }
}
