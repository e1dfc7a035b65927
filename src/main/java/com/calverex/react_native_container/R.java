package com.calverex.react_native_container;

public final class R {

  private R() {}

  public static final class drawable {

    private drawable() {}
  }

  public static final class id {
    public static int viewId = 2131366741;

    private id() {}
  }

  public static final class layout {
    public static int containerLayout = 2131559373;

    private layout() {}
  }

  public static final class color {
    public static int themeColor = 2131101252;

    private color() {}
  }
}
