package com.tuya.smart.base;

/**
 * Resource ids of the base module (R form; missing in the first commit): the simple progress dialog
 * that BLEDeviceScanActivity shows. The resources are named r_ and the id in hex.
 */
public final class R {
  private R() {}

  public static final class id {
    public static int progress_dialog_message = 0x7f0a0f36;

    private id() {}
  }

  public static final class layout {
    public static int ty_progress_dialog_h = 0x7f0d4d02;

    private layout() {}
  }

  public static final class style {
    public static int TY_Progress_Dialog = 0x7f144d01;

    private style() {}
  }
}
