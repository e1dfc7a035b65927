package com.tuya.smart.rnplugin.tyrctcurvechartview;

public final class R {
  private R() {}

  public static final class id {
    public static int curveLineChart = 2131419392;

    public static int scrollView = 2131419393;

    public static int yAxisView = 2131419394;

    private id() {}
  }

  public static final class layout {
    public static int panel_curve_linechart = 2131616000;

    private layout() {}
  }
}
