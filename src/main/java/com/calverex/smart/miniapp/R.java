package com.calverex.smart.miniapp;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class color {
    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    private drawable() {}
  }

  public static final class id {
    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class layout {
    private layout() {}
  }

  public static final class raw {
    private raw() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static int[] TImageView_attrIds = {2130968780, 2130968781, 2130969115, 2130969116, 2130969117, 2130969118};

    private styleable() {}
  }
}
