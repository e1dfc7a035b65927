package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceColors {
    private ResourceColors() {}

    public static int transparent = 2131142708;
    public static int ty_theme_color_b6_n3 = 2131135749;
    public static int ty_theme_color_m1 = 2131142738;
    public static int ty_theme_color_m1_1 = 2131142739;
    public static int ty_theme_color_b1_n1 = 2131142717;
    public static int ty_theme_color_b1_n3 = 2131142718;
}
