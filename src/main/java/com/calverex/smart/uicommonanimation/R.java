package com.calverex.smart.uicommonanimation;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {
    }

    public static int a=2130772160;

    public static int b=2130772166;

    public static int c=2130772167;

    public static int d=2130772168;

    public static int e=2130772169;

    public static int f=2130772170;

    public static int g=2130772171;
  }

  public static final class color {
    private color() {
    }
  }

  public static final class drawable {
    private drawable() {
    }
  }

  public static final class integer {
    private integer() {
    }
  }

  public static final class string {
    private string() {
    }
  }

  public static final class style {
    private style() {
    }

    public static int a=2132017183;



    public static int b=2132017655;
  }

  public static final class transition {
    private transition() {
    }
  }
}
