package com.tuya.smart.rnplugin.tyrctlasermap;

public final class R {

  private R() {}

  public static final class drawable {
    public static int panel_current = 2131285764;
    public static int panel_pile = 2131285765;
    public static int panel_appoint = 2131285767;

    private drawable() {}
  }
}
