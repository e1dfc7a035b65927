package com.calverex.smart.device.restart;

public final class R {
  private R() {}

  public static final class drawable {
    public static int drawableOne = 2131231037;
    public static int drawableTwo = 2131231038;

    private drawable() {}
  }

  public static final class id {
    public static int idOne = 2131361920;
    public static int idTwo = 2131364088;
    public static int idThree = 2131365436;
    public static int idFour = 2131365437;
    public static int idFive = 2131365438;
    public static int idSix = 2131365875;
    public static int idSeven = 2131365878;
    public static int idEight = 2131365884;
    public static int idNine = 2131366132;
    public static int idTen = 2131366786;
    public static int idEleven = 2131366963;
    public static int idTwelve = 2131367004;
    public static int idThirteen = 2131368074;

    private id() {}
  }

  public static final class layout {
    public static int layoutOne = 2131558540;
    public static int layoutTwo = 2131558542;
    public static int layoutThree = 2131558623;
    public static int layoutFour = 2131560092;

    private layout() {}
  }

  public static final class menu {
    public static int menuOne = 2131623954;

    private menu() {}
  }

  public static final class string {
    public static int stringOne = 2131956975;
    public static int stringTwo = 2131956976;
    public static int stringThree = 2131956977;
    public static int stringFour = 2131956978;
    public static int stringFive = 2131956980;
    public static int stringSix = 2131956981;
    public static int stringSeven = 2131956983;
    public static int stringEight = 2131956984;
    public static int stringNine = 2131956985;
    public static int stringTen = 2131956986;
    public static int stringEleven = 2131956989;

    private string() {}
  }
}
