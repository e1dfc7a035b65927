package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes7 {
    private ColorRes7() {}

    public static int transparent = 2131142708;
    public static int ty_theme_color_b1 = 2131142716;
    public static int ty_theme_color_b2 = 2131142721;
    public static int ty_theme_color_b6 = 2131142733;
    public static int ty_theme_color_b6_n3 = 2131142736;
    public static int white = 2131142756;
}
