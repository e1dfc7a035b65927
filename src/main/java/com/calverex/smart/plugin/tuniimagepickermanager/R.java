package com.calverex.smart.plugin.tuniimagepickermanager;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

      public static int resourceStringOne = 2131956485;
      public static int resourceStringTwo = 2131956486;
      public static int resourceStringThree = 2131958238;
      public static int resourceStringFour = 2131958629;
      public static int choose_from_album = 2131956485;
      public static int take_photo = 2131956486;
      public static int cancel = 2131958238;
      public static int select_image = 2131958629;
  }
}
