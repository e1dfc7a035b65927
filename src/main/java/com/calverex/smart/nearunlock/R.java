package com.calverex.smart.nearunlock;

public final class R {
  private R() {}

  public static final class bool {
    public static int feature_flag_primary=2131034222;

    public static int feature_flag_secondary=2131034233;

    private bool() {}
  }

  public static final class drawable {
    public static int ic_notification_small=2131232679;

    private drawable() {}
  }

  public static final class id {
    private id() {}
  }

  public static final class layout {
    private layout() {}
  }

  public static final class string {
    public static int notification_channel_name=2131956925;

    public static int near_unlock_text=2131958204;

    public static int notify_lack_of_location_permission=2131958206;

    public static int notify_bluetooth_close=2131958207;

    public static int notify_connect_success=2131958209;

    public static int notify_connect_timeout=2131958210;

    public static int notify_enter_geofence=2131958211;

    public static int notify_publish_unlock_dp_fail=2131958212;

    public static int notify_query_rssi_success=2131958213;

    public static int notify_query_rssi_timeout=2131958214;

    public static int notify_unlock_just_publish_success=2131958215;

    public static int notify_unlock_success=2131958216;

    public static int geofence_add_failed=0x7f134970;

    private string() {}
  }
}
