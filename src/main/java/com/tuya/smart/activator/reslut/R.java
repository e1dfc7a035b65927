package com.tuya.smart.activator.reslut;

public final class R {
  private R() {}

  public static final class drawable {
    public static int shape_config_failure_b3 = 2131285504;

    public static int shape_config_failure_m1 = 2131285505;

    private drawable() {}
  }
}
