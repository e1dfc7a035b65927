package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StyleableIds {
    private StyleableIds() {}

    public static int[] DynamicProgressBar = {2131011615, 2131011616, 2131011617, 2131011618};
    public static int DynamicProgressBar_gradientEndColor = 0;
    public static int DynamicProgressBar_gradientFromColor = 1;
    public static int DynamicProgressBar_max = 2;
    public static int DynamicProgressBar_min = 3;
    public static int[] TYCommonButton = {2131011677, 2131011678};
    public static int TYCommonButton_ty_common_button_size = 0;
    public static int TYCommonButton_ty_common_button_type = 1;
    public static int[] VideoPlayView = {2130988416, 2130988417};
    public static int VideoPlayView_isLooping = 0;
    public static int VideoPlayView_needVolumn = 1;
}
