package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UiSpecsStyleable {
    private UiSpecsStyleable() {}

    public static int[] GifLoadingView = {2131011621, 2131011622};
    public static int GifLoadingView_gif_loading_view_height = 0;
    public static int GifLoadingView_gif_loading_view_width = 1;
    public static int[] IconView = {2131011623, 2131011624, 2131011625};
    public static int IconView_iv_icon_res = 0;
    public static int IconView_iv_icon_type = 1;
    public static int IconView_iv_theme_color = 2;
}
