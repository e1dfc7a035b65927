package com.calverex.smart.scene.auto;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class array {
    private array() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    public static int c = 2131254329;

    public static int ic_scene_add_action = 2131254330;

    public static int ic_scene_added_action = 2131254331;

    public static int ic_scene_drag_handle = 2131254332;

    private drawable() {}
  }

  public static final class id {
    public static int b = 2131385390;

    public static int c = 2131385391;

    public static int e = 2131385392;

    public static int f = 2131385393;

    public static int g = 2131385394;

    public static int h = 2131385395;

    public static int i = 2131385396;

    public static int j = 2131385397;

    public static int k = 2131385398;

    public static int l = 2131385399;

    public static int m = 2131385400;

    public static int n = 2131385401;

    public static int o = 2131385402;

    public static int p = 2131385403;

    public static int q = 2131385404;

    public static int r = 2131385405;

    public static int t = 2131385406;

    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class layout {
    public static int a = 2131581969;

    public static int b = 2131581970;

    public static int d = 2131581971;

    private layout() {}
  }

  public static final class string {
    public static int a = 2131975345;

    public static int app_name = 2131975346;

    public static int car_scene_title = 2131975347;

    public static int e = 2131975348;

    public static int f = 2131975349;

    public static int g = 2131975350;

    public static int h = 2131975351;

    public static int i = 2131975352;

    public static int j = 2131975353;

    public static int k = 2131975354;

    public static int n = 2131975355;

    public static int o = 2131975356;

    public static int p = 2131975357;

    public static int pane_message = 2131975358;

    public static int t = 2131975359;

    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    private styleable() {}
  }
}
