package com.calverex.smart.familylist.ui;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}
  }

  public static final class drawable {
    public static int hiddenBackground = 2131232266;

    public static int homeModeIconPad = 2131234563;

    public static int homeModeIconPhone = 2131234566;

    private drawable() {}
  }

  public static final class id {
    public static int checkIcon = 2131364084;

    public static int familyRecycler = 2131366178;

    public static int homeModeIcon = 2131364433;

    public static int manageButton = 2131365937;

    public static int marginView = 2131382272;

    public static int popupRoot = 2131361870;

    public static int popupContainer = 2131362871;

    public static int popupContent = 2131363061;

    public static int listContainer = 2131363837;

    public static int itemRoot = 2131363838;

    public static int subtitleView = 2131367920;

    public static int titleView = 2131367997;

    private id() {}
  }

  public static final class layout {
    public static int itemLayout = 2131559546;

    public static int padLayout = 2131559518;

    public static int phoneLayout = 2131559517;

    private layout() {}
  }

  public static final class string {
    public static int dealStatusText = 2131954101;

    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static int[] styleableAttrs = new int[]{2130969398};

    public static int styleableIndex = 0;

    private styleable() {}
  }
}
