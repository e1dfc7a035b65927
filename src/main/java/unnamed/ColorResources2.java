package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorResources2 {
    private ColorResources2() {}

    public static int theme_toolbar_title = 2131146240;
    public static int ty_theme_color_b2_n1 = 2131146241;
    public static int ty_theme_color_b4_n1 = 2131146242;
    public static int ty_theme_color_b4_n2 = 2131146243;
    public static int ty_theme_color_b4_n6 = 2131146244;
    public static int ty_theme_color_m1 = 2131146245;
}
