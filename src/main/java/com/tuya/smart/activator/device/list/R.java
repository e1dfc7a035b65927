package com.tuya.smart.activator.device.list;

public final class R {
  private R() {}

  public static final class drawable {
    public static int config_guide_step_checked = 2131285248;

    public static int config_guide_step_unchecked = 2131285249;

    private drawable() {}
  }
}
