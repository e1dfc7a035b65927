package com.calverex.smart.take.photo;

public final class R {
  private R() {}

  public static final class animator {
    private animator() {}
  }

  public static final class drawable {
    public static int icon1 = 2131232276;

    public static int icon2 = 2131232277;

    public static int icon3 = 2131234669;

    public static int icon4 = 2131234670;

    private drawable() {}
  }

  public static final class id {
    public static int imageOne = 2131362310;

    public static int groupOne = 2131362612;

    public static int groupTwo = 2131362853;

    public static int viewOne = 2131363460;

    public static int contentView = 2131363591;

    public static int imageTwo = 2131363778;

    public static int imageThree = 2131363779;

    public static int imageFour = 2131363781;

    public static int imageFive = 2131363782;

    public static int imageSix = 2131363784;

    public static int imageSeven = 2131363785;

    public static int imageEight = 2131363786;

    public static int topIconView = 2131363787;

    public static int topImageView = 2131363788;

    public static int leftIconView = 2131363789;

    public static int leftImageView = 2131363790;

    public static int rightIconView = 2131363791;

    public static int rightImageView = 2131363792;

    public static int imageNine = 2131363793;

    public static int imageTen = 2131363798;

    public static int imageEleven = 2131363801;

    public static int titleView = 2131363849;

    public static int viewTwo = 2131365588;

    public static int previewView = 2131365666;

    public static int imageTwelve = 2131366299;

    public static int descView = 2131366914;

    public static int leftDescView = 2131366915;

    public static int rightDescView = 2131366917;

    public static int toastView = 2131367987;

    // The short names that GuideDialog and ToastUtils use, at the ids of the named views they bind
    // (v, the guide's close icon, has no named id: pinned in block 0x69).
    public static int e = 2131363849;

    public static int q = 2131363788;

    public static int r = 2131363787;

    public static int B = 2131366914;

    public static int m = 2131363790;

    public static int n = 2131363789;

    public static int z = 2131366915;

    public static int o = 2131363792;

    public static int p = 2131363791;

    public static int A = 2131366917;

    public static int C = 2131367987;

    public static int v = 0x7f0a6900;

    private id() {}
  }

  public static final class layout {
    public static int activityTakePhoto = 2131558620;

    public static int dialogImage = 2131559214;

    public static int toastTakePhoto = 2131560614;

    /** GuideDialog's and ToastUtils' short names of dialogImage and toastTakePhoto. */
    public static int b = 2131559214;

    public static int c = 2131560614;

    private layout() {}
  }

  public static final class string {
    public static int text1 = 2131957560;

    public static int text2 = 2131957561;

    public static int text3 = 2131960133;

    public static int text4 = 2131960136;

    /** ModelCheck's blur message; pinned in block 0x69 (the first commit's R has no such name). */
    public static int a = 0x7f136901;

    /** ModelCheck's overexposure message; pinned in block 0x69. */
    public static int b = 0x7f136902;

    private string() {}
  }
}
