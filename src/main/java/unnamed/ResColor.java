package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResColor {
    private ResColor() {}

    public static int color_FF0000 = 2131142662;
    public static int orange_58 = 2131142693;
    public static int ty_theme_color_b1 = 2131142716;
    public static int ty_theme_color_b2_n2 = 2131142723;
    public static int ty_theme_color_b2_n3 = 2131142724;
    public static int uispecs_text_color_title_second = 2131142755;
}
