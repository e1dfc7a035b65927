package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LoadingButtonStyleable {
    private LoadingButtonStyleable() {}

    public static int[] LoadingButton = {2131011626, 2131011627, 2131011628, 2131011629, 2131011630, 2131011631, 2131011632};
    public static int LoadingButton_loadingDrawable = 1;
    public static int LoadingButton_normalDrawable = 2;
    public static int LoadingButton_state = 3;
    public static int LoadingButton_text = 4;
    public static int LoadingButton_textColor = 5;
}
