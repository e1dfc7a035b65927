package com.tuya.smart.family;

public final class R {
  private R() {}

  public static final class id {
    public static int iv_arrow_family_location = 2131417344;

    public static int iv_arrow_family_name = 2131417345;

    public static int iv_arrow_room_manage = 2131417346;

    public static int rcv_members = 2131417347;

    public static int rl_device_share = 2131417348;

    public static int rl_family_location = 2131417349;

    public static int rl_family_name = 2131417350;

    public static int rl_room_manage = 2131417351;

    public static int tv_add_member = 2131417352;

    public static int tv_family_location_value = 2131417353;

    public static int tv_family_name_value = 2131417354;

    public static int tv_leave_family = 2131417355;

    public static int tv_remove_family = 2131417356;

    public static int tv_room_manage_value = 2131417357;

    private id() {}
  }

  public static final class layout {
    public static int family_activity_family_setting = 2131613952;

    private layout() {}
  }

  public static final class string {
    public static int _room = 2132007168;

    public static int can_not_leave = 2132007169;

    public static int confirm_leave = 2132007170;

    public static int family_setting = 2132007171;

    public static int leave_not_operate = 2132007172;

    public static int only_one_leave = 2132007173;

    public static int remove_not_operate = 2132007174;

    public static int sure_leave_home = 2132007175;

    public static int sure_remove_home = 2132007176;

    public static int you_are_only_manage = 2132007177;

    private string() {}
  }
}
