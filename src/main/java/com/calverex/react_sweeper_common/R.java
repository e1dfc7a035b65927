package com.calverex.react_sweeper_common;

public final class R {

  private R() {}

  public static final class drawable {
    public static int panel_sticker_remove = 2131285760;
    public static int panel_sticker_resize = 2131285761;
    public static int sweeper_edit_name = 2131285762;
    public static int sweeper_rotate = 2131285763;
    public static int sweeperIcon1 = 2131233933;
    public static int sweeperIcon2 = 2131233934;
    public static int sweeperIcon3 = 2131233954;
    public static int sweeperIcon4 = 2131233955;
    public static int sweeperIcon5 = 2131234613;
    public static int sweeperIcon6 = 2131234614;
    public static int sweeperIcon7 = 2131234615;
    public static int sweeperIcon8 = 2131234616;
    public static int sweeperIcon9 = 2131234617;

    private drawable() {}
  }

  public static final class string {

    private string() {}
  }
}
