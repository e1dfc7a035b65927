package com.calverex.sample;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static int boolResourceId = 0x7f05013e;
  }

  public static final class color {
    private color() {}

    public static int colorResourceFirst = 0x7f060646;

    public static int colorResourceSecond = 0x7f06082f;
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    private drawable() {}

    public static int drawableResourceFirst = 0x7f0807a6;

    public static int drawableResourceSecond = 0x7f0807a7;
  }

  public static final class integer {
    private integer() {}
  }

  public static final class mipmap {
    private mipmap() {}
  }

  public static final class raw {
    private raw() {}
  }

  public static final class string {
    private string() {}

    public static int stringResourceFirst = 0x7f130006;

    public static int stringResourceSecond = 0x7f130215;

    public static int stringResourceThird = 0x7f13169d;

    public static int stringResourceFourth = 0x7f13169e;

    public static int stringResourceFifth = 0x7f131bcf;

    public static int stringResourceSixth = 0x7f131bd2;

    public static int stringResourceSeventh = 0x7f131bd3;

    public static int stringResourceEighth = 0x7f131bd4;
  }

  public static final class style {
    private style() {}

    public static int styleResourceId = 0x7f14011b;
  }

  public static final class xml {
    private xml() {}
  }
}
